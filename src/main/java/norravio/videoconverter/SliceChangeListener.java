/*
 * Handles moves of the slice seek bar's thumbs: records the slice length in AppConfig, queues the
 * progress runnable, and shows both ends as times.
 */
package norravio.videoconverter;

class SliceChangeListener implements VideoSliceSeekBar.SeekBarChangeListener {
    final PreparedHandler owner;

    SliceChangeListener(PreparedHandler handler) {
        owner = handler;
    }

    @Override
    public void onSeekBarValueChanged(int leftProgress, int rightProgress) {
        // length of the selected slice
        AppConfig.sliceLength = rightProgress - leftProgress;
        owner.owner.sliceSeekBar.postDelayed(owner.owner.progressRunnable, 1000L);
        // Progress values are player milliseconds, because the bar's maximum is the MediaPlayer
        // duration.
        owner.owner.minDurationView.setText(VideoTrimActivity.formatTime(leftProgress, true));
        owner.owner.maxDurationView.setText(VideoTrimActivity.formatTime(rightProgress, true));
    }
}

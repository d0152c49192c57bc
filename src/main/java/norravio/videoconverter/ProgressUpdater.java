package norravio.videoconverter;

class ProgressUpdater implements Runnable {
    final VideoTrimActivity owner;

    ProgressUpdater(VideoTrimActivity activity) {
        owner = activity;
    }

    @Override
    public void run() {
        if (owner.sliceSeekBar != null) {
            // The start label shows the slice's left end while the loop runs.
            owner.minDurationView.setText(VideoTrimActivity.formatTime(owner.sliceSeekBar.getLeftProgress(), true));
        }
        // keep rescheduling itself once a second
        if (owner.videoView.isPlaying()) {
            owner.sliceSeekBar.postDelayed(owner.progressRunnable, 1000L);
        } else if (AppConfig.pausedByUser != 1) {
            // When not playing, the loop stops only if AppConfig.pausedByUser is 1.
            owner.sliceSeekBar.postDelayed(owner.progressRunnable, 1000L);
        }
    }
}

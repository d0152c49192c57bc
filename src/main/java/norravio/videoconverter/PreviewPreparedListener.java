package norravio.videoconverter;

import android.media.MediaPlayer;

/** Starts or pauses the newly loaded video and initiates the seek bar. */
class PreviewPreparedListener implements MediaPlayer.OnPreparedListener {

    /** Outer class variable. */
    final Video_preview previewActivity;

    /**
     * @param video_preview Outer class reference to be used later.
     */
    PreviewPreparedListener(final Video_preview video_preview) {
        this.previewActivity = video_preview;
    }

    /**
     * Once the video is prepared, toggles playback, sets up the seek bar and end time and
     * schedules the progress updates.
     * @param mp The MediaPlayer that is ready.
     */
    @Override
    public void onPrepared(final MediaPlayer mp) {
        // Flips the play state on prepare; on first load the video is not playing, so it starts.
        if (this.previewActivity.videoView.isPlaying()) {
            this.previewActivity.videoView.pause();
        } else {
            this.previewActivity.videoView.start();
        }
        // The seek bar uses milliseconds so positions map onto it directly.
        this.previewActivity.seekBar.setMax(this.previewActivity.videoView.getDuration());
        this.previewActivity.endTimeView.setText(Video_preview.formatTime(this.previewActivity.videoView.getDuration(), true));
        // Starts the one-second refresh loop that the progress updater keeps going.
        this.previewActivity.seekBar.postDelayed(this.previewActivity.updateTask, 1000);
    }
}

package norravio.videoconverter;

/** Runs every second to keep the seek bar updated from the current video time. */
class PreviewProgressUpdater implements Runnable {

    /** Outer class variable. */
    final Video_preview previewScreen;

    /**
     * @param video_preview Outer class reference to be used later.
     */
    PreviewProgressUpdater(final Video_preview video_preview) {
        this.previewScreen = video_preview;
    }

    /**
     * If there is a seek bar, sets its progress and the start time text to the current video
     * position. While playing, reschedules itself after a second; when stopped and not paused
     * by the user, restarts the video from the beginning and reschedules itself.
     */
    @Override
    public void run() {
        if (this.previewScreen.seekBar != null) {
            this.previewScreen.seekBar.setProgress(previewScreen.videoView.getCurrentPosition());
            this.previewScreen.startTimeView.setText(Video_preview.formatTime(this.previewScreen.videoView.getCurrentPosition(), true));
        }
        // Used as a "paused by the user" flag: 1 is set by the pause button, so only a stop that
        // the user did not cause restarts the video from 0.
        if (this.previewScreen.videoView.isPlaying()) {
            // Reached only after the null check above; a null seek bar would throw here.
            this.previewScreen.seekBar.postDelayed(this.previewScreen.updateTask, 1000);
        } else if (AppConfig.pausedByUser != 1) {
            this.previewScreen.videoView.seekTo(0);
            this.previewScreen.videoView.start();
            this.previewScreen.seekBar.postDelayed(this.previewScreen.updateTask, 1000);
        }
    }

}

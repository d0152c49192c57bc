package norravio.videoconverter;

import android.view.View;

/** Invoked when the play/pause button gets clicked. */
class PreviewPlayPauseListener implements View.OnClickListener {

    /** Outer class variable. */
    final Video_preview previewScreen;

    /**
     * @param video_preview Outer class reference to be used later.
     */
    PreviewPlayPauseListener(final Video_preview video_preview) {
        this.previewScreen = video_preview;
    }

    /**
     * Actual processing logic.
     * If it was playing, pause the video and show the play icon.
     * If it was paused, start the video and show the pause icon.
     * @param v The clicked view.
     */
    @Override
    public void onClick(final View v) {
        if (this.previewScreen.videoView.isPlaying()) {
            // Always true here, since isPlaying was already called on the same view.
            if (this.previewScreen.videoView != null) {
                // Marks a user pause so the progress updater does not restart playback.
                AppConfig.pausedByUser = 1;
                this.previewScreen.videoView.pause();
                // Posted once more so the bar and time catch up with the paused position.
                this.previewScreen.seekBar.postDelayed(this.previewScreen.updateTask, 1000);
                this.previewScreen.playPauseButton.setBackgroundDrawable(this.previewScreen.getResources().getDrawable(R.drawable.play));
            }
        }else{
            if (this.previewScreen.videoView != null) {
                AppConfig.pausedByUser = 0;
                this.previewScreen.videoView.start();
                this.previewScreen.playPauseButton.setBackgroundDrawable(this.previewScreen.getResources().getDrawable(R.drawable.pause));
                this.previewScreen.seekBar.postDelayed(this.previewScreen.updateTask, 1000);
            }
        }
    }

}

package norravio.videoconverter;

import android.view.View;

/** Invoked when the forward button is clicked. */
class PreviewForwardListener implements View.OnClickListener {

    /** Outer class variable. */
    final Video_preview previewScreen;

    /**
     * @param video_preview Outer class reference to be used later.
     */
    PreviewForwardListener(final Video_preview video_preview) {
        this.previewScreen = video_preview;
    }

    /**
     * On clicking the forward button, we seek the underlying videoView to current plus a few msec
     * and adjust the seek bar as well.
     * @param v The forward button that was clicked.
     */
    @Override
    public void onClick(final View v) {
        int pos = this.previewScreen.videoView.getCurrentPosition();
        // clamp to the end of the video
        if (pos + this.previewScreen.forwardStep <= this.previewScreen.videoView.getDuration()) {
            this.previewScreen.videoView.seekTo(pos + this.previewScreen.forwardStep);
            this.previewScreen.seekBar.setProgress(pos+this.previewScreen.forwardStep);
        } else {
            this.previewScreen.videoView.seekTo(this.previewScreen.videoView.getDuration());
            this.previewScreen.seekBar.setProgress(this.previewScreen.videoView.getDuration());
        }
    }
}

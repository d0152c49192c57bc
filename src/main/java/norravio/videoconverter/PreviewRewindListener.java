package norravio.videoconverter;

import android.view.View;

/** Invoked when rewind button is clicked. */
class PreviewRewindListener implements View.OnClickListener {

    /** Outer class variable. */
    final Video_preview previewScreen;

    /**
     * @param video_preview Outer class reference to be used later.
     */
    PreviewRewindListener(final Video_preview video_preview) {
        this.previewScreen = video_preview;
    }

    /**
     * On clicking the rewind button, we seek the underlying videoView to current minus a few msec
     * and adjust the seek bar as well.
     * @param v The rewind button that was clicked.
     */
    @Override
    public void onClick(final View v) {
        int pos = this.previewScreen.videoView.getCurrentPosition();
        // clamp to the start of the video
        if (pos - this.previewScreen.backwardStep >= 0) {
            this.previewScreen.videoView.seekTo(pos - this.previewScreen.backwardStep);
            this.previewScreen.seekBar.setProgress(pos-this.previewScreen.backwardStep);
        } else {
            this.previewScreen.videoView.seekTo(0);
            this.previewScreen.seekBar.setProgress(0);
        }

    }

}

package norravio.videoconverter;

import android.widget.SeekBar;

/** Invoked when the preview's seek bar is dragged. */
class PreviewSeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {

    /** Outer class variable. */
    final Video_preview previewScreen;

    /**
     * @param video_preview Outer class reference to be used later.
     */
    PreviewSeekBarChangeListener(final Video_preview video_preview) {
        this.previewScreen = video_preview;
    }

    /**
     * A drag by the user seeks the video to that position; changes made by the progress updater
     * are left alone.
     */
    @Override
    public void onProgressChanged(final SeekBar seekBar, final int progress, final boolean fromUser) {
        if (fromUser) {
            // Progress is taken as milliseconds into the clip, the unit seekTo expects.
            this.previewScreen.videoView.seekTo(progress);
        }
    }

    /**
     * Nothing to do when a drag starts or ends, since every step of it already seeks.
     */
    @Override
    public void onStartTrackingTouch(final SeekBar seekBar) { }

    @Override
    public void onStopTrackingTouch(final SeekBar seekBar) { }

}

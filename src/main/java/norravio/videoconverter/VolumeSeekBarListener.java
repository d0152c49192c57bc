/*
 * Applies the volume dialog's seek bar to the music stream as it moves and closes the dialog when
 * the drag ends, reaching the audio manager and dialog through the click listener's preview
 * screen.
 */
package norravio.videoconverter;

import android.media.AudioManager;
import android.widget.SeekBar;

/** Invoked when the dialog box below the layout changes volume or when it gets closed. */
class VolumeSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    final VolumeDialogClickListener volumeDialogClick;

    VolumeSeekBarListener(final VolumeDialogClickListener dialogClickListener) {
        this.volumeDialogClick = dialogClickListener;
    }

    @Override
    public void onProgressChanged(final SeekBar seekBar, final int progress, final boolean fromUser) {
        // Each change applies at once with flag 0, so no system volume panel appears; the bar's
        // range already matches the stream maximum.
        this.volumeDialogClick.previewScreen.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
    }

    @Override
    public void onStartTrackingTouch(final SeekBar seekBar) { }

    @Override
    public void onStopTrackingTouch(final SeekBar seekBar) {
        this.volumeDialogClick.previewScreen.volumeDialog.dismiss();
    }

}

package norravio.videoconverter;

import android.widget.SeekBar;

/** Invoked when the dialog box below the layout changes brightness or when it gets closed. */
class BrightnessSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    final BrightnessDialogClickListener brightnessDialogClick;

    /**
     * Last bar value, kept until the touch ends.
     */
    int ne=0;
    BrightnessSeekBarListener(final BrightnessDialogClickListener dialogClickListener) {
        this.brightnessDialogClick = dialogClickListener;
    }

    @Override
    public void onProgressChanged(final SeekBar seekBar, final int progress, final boolean fromUser) {
        this.ne=progress;
    }
    @Override
    public void onStartTrackingTouch(final SeekBar seekBar) {
    }
    @Override
    public void onStopTrackingTouch(final SeekBar seekBar) {
        // Written once when the touch ends, not on every move. Writing system settings requires
        // write-settings permission.
        android.provider.Settings.System.putInt(this.brightnessDialogClick.previewScreen.getContentResolver(), android.provider.Settings.System.SCREEN_BRIGHTNESS, this.ne);
        this.brightnessDialogClick.previewScreen.volumeDialog.dismiss();

    }

}

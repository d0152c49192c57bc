package norravio.videoconverter;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.widget.SeekBar;

/** Invoked when the dialog box below the layout changes brightness or when it gets closed. */
class BrightnessSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    final BrightnessDialogClickListener brightnessDialogClick;

    /**
     * Last bar value, kept until the touch ends.
     */
    int brightness=0;
    BrightnessSeekBarListener(final BrightnessDialogClickListener dialogClickListener) {
        this.brightnessDialogClick = dialogClickListener;
    }

    @Override
    public void onProgressChanged(final SeekBar seekBar, final int progress, final boolean fromUser) {
        this.brightness=progress;
    }
    @Override
    public void onStartTrackingTouch(final SeekBar seekBar) {
    }
    @Override
    public void onStopTrackingTouch(final SeekBar seekBar) {
        // Written once when the touch ends, not on every move. Writing system settings requires
        // the write-settings grant; without it, the screen to grant it opens instead.
        Video_preview screen = this.brightnessDialogClick.previewScreen;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.System.canWrite(screen)) {
            screen.startActivity(new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + screen.getPackageName())));
        } else {
            Settings.System.putInt(screen.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, this.brightness);
        }
        screen.brightnessDialog.dismiss();

    }

}

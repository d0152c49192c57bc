package norravio.videoconverter;

import android.app.AlertDialog;
import android.content.Context;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.SeekBar;

/** Invoked when brightness button is clicked, after which the brightness-xml layout is shown. */
class BrightnessDialogClickListener implements View.OnClickListener {

    /** Outer class variable. */
    final Video_preview previewScreen;

    /**
     * @param video_preview Outer class reference to be used later.
     */
    BrightnessDialogClickListener(final Video_preview video_preview) {
        this.previewScreen = video_preview;
    }

    /**
     * Creates a dialog with only a brightness xml layout.
     * This will be invoked at the clicking of brightness button.
     * @param v The brightness button that was clicked.
     */
    @Override
    public void onClick(final View v) {
        this.previewScreen.inflater= (LayoutInflater) this.previewScreen.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.previewScreen.overlayView=this.previewScreen.inflater.inflate(R.layout.brithness_xml, null);
        AlertDialog.Builder alert = new AlertDialog.Builder(this.previewScreen);
        alert.setView(this.previewScreen.overlayView);
        SeekBar sb=(SeekBar)this.previewScreen.overlayView.findViewById(R.id.seekBar12);
        // Stays 0 when the setting is missing, so the bar starts at zero.
        int brightness = 0;
        try {
            brightness = Settings.System.getInt(this.previewScreen.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        // The bar's maximum comes from the layout; the system value is used as it is.
        sb.setProgress(brightness);
        sb.setOnSeekBarChangeListener(new BrightnessSeekBarListener(this));
        this.previewScreen.brightnessDialog = alert.create();
        this.previewScreen.brightnessDialog.show();

    }

}

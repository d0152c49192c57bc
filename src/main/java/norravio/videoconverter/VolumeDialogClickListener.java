package norravio.videoconverter;

import android.app.AlertDialog;
import android.content.Context;
import android.media.AudioManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.SeekBar;

/** Invoked when the volume button is clicked. */
class VolumeDialogClickListener implements View.OnClickListener {

    /** Outer class variable. */
    final Video_preview previewScreen;

    /**
     * @param video_preview Outer class reference to be used later.
     */
    VolumeDialogClickListener(final Video_preview video_preview) {
        this.previewScreen = video_preview;
    }

    /**
     * When the button is clicked, we show a dialog which uses the layout of the
     * volume_xml.xml file with a seekbar.
     * And in this seek bar, we set listener to see if the user moved the volume level.
     * @param v The clicked view.
     */
    @Override
    public void onClick(final View v) {
        this.previewScreen.inflater= (LayoutInflater) this.previewScreen.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.previewScreen.overlayView=this.previewScreen.inflater.inflate(R.layout.volume_xml, null);
        AlertDialog.Builder alert = new AlertDialog.Builder(this.previewScreen);
        alert.setView(this.previewScreen.overlayView);
        // The same seek-bar id is used in both the volume and brightness layouts.
        SeekBar sb=(SeekBar)this.previewScreen.overlayView.findViewById(R.id.seekBar12);
        this.previewScreen.audioManager =
                (AudioManager) this.previewScreen.getSystemService(Context.AUDIO_SERVICE);
        // Range and start value come from the music stream, the same stream the listener sets.
        sb.setMax(this.previewScreen.audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
        sb.setProgress(this.previewScreen.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
        sb.setOnSeekBarChangeListener(new VolumeSeekBarListener(this));
        this.previewScreen.volumeDialog = alert.create();
        this.previewScreen.volumeDialog.show();

    }

}

/*
 * Full-screen player for a saved video. It plays AppConfig.videoPath and shows AppConfig.videoName
 * as the title. The video view is sized to the display in pixels. Touch, seek, play and pause,
 * skip, volume, brightness and delete each get a listener object that holds this activity, so
 * those listeners work on its fields. formatTime turns milliseconds into a minutes:seconds label,
 * and back opens the saved-videos screen.
 */
package norravio.videoconverter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

public class Video_preview extends Activity {

    AudioManager audioManager;
    ImageButton playPauseButton;
    ImageButton forwardButton;
    ImageButton backwardButton;
    ImageButton volumeButton;
    ImageButton brightnessButton;
    LinearLayout topLayout;
    LinearLayout bottomLayout;

    TextView startTimeView;
    TextView endTimeView;
    SeekBar seekBar;

    VideoView videoView;
    TextView nameView;
    ImageButton deleteButton;
    LayoutInflater inflater;
    AlertDialog volumeDialog;
    AlertDialog brightnessDialog;
    View overlayView;

    int forwardStep = 1000 * 5;
    int backwardStep = 1000 * 5;
    /**
     * Built when the field is set up, so it holds this activity before onCreate has run.
     */
    Runnable updateTask = new PreviewProgressUpdater(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_preview);


        playPauseButton = (ImageButton) findViewById(R.id.btnpuaseplay);
        forwardButton = (ImageButton) findViewById(R.id.btnforword);
        backwardButton = (ImageButton) findViewById(R.id.btnbackword);
        volumeButton = (ImageButton) findViewById(R.id.btnvolume);
        brightnessButton = (ImageButton) findViewById(R.id.btnbri);
        topLayout = (LinearLayout) findViewById(R.id.top);
        bottomLayout = (LinearLayout) findViewById(R.id.bottum);

        // The layout's finalvideo view must be a CustomVideoView, or this cast throws when the
        // screen starts.
        videoView = (CustomVideoView) findViewById(R.id.finalvideo);

        // set fullscreen view
        DisplayMetrics dm = new DisplayMetrics();
        // Uses the display's size in pixels, so the view and its surface fill the screen whatever
        // the video's aspect ratio.
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenHeight = dm.heightPixels;
        int screenWidth = dm.widthPixels;
        ((CustomVideoView) videoView).setVideoSize(screenWidth, screenHeight);


        startTimeView = (TextView) findViewById(R.id.start);
        endTimeView = (TextView) findViewById(R.id.end);
        seekBar = (SeekBar) findViewById(R.id.seekBarvideo);
        nameView = (TextView) findViewById(R.id.txtName);
        deleteButton = (ImageButton) findViewById(R.id.btndelete);


        // Either way the label shows AppConfig.videoName's text: the else branch runs only when
        // the value is that same "" instance.
        if (AppConfig.videoName != "") {
            nameView.setText(AppConfig.videoName);
        } else {

            nameView.setText("");
        }


        // The prepared listener is attached before the path is set, so it is ready when
        // preparation finishes.
        videoView.setOnPreparedListener(new PreviewPreparedListener(this));
        videoView.setVideoPath(AppConfig.videoPath);

        videoView.setOnTouchListener(new PreviewControlsToggleListener(this));
        seekBar.setOnSeekBarChangeListener(new PreviewSeekBarChangeListener(this));
        playPauseButton.setOnClickListener(new PreviewPlayPauseListener(this));
        forwardButton.setOnClickListener(new PreviewForwardListener(this));
        backwardButton.setOnClickListener(new PreviewRewindListener(this));
        volumeButton.setOnClickListener(new VolumeDialogClickListener(this));
        brightnessButton.setOnClickListener(new BrightnessDialogClickListener(this));
        deleteButton.setOnClickListener(new DeleteClickListener(this));
    }

    // formats a time in milliseconds as m:ss
    public static String formatTime(int timeMs, boolean shouldShowDoubleDigitMins) {
        // Example: 125000 ms gives min 2 and sec 5, returned as 02:05 with the flag or 2:05
        // without it. Minutes are never turned into hours, so 3723000 ms gives 62:03.
        int min = (timeMs / (60 * 1000));
        int sec = ((timeMs - (min * 60 * 1000)) / 1000);
        String format = shouldShowDoubleDigitMins && (min < 10) ? "0" : "";
        format = format + min + ":";
        format = format + (sec < 10 ? "0" + sec : sec);
        return format;
    }

    @SuppressLint("NewApi")
    @Override
    public void onBackPressed() {


        // Neither finish nor super is called, so this screen stays below the new one unless
        // CLEAR_TOP removes it because a saved-videos instance already sits lower in the task.
        Intent in = new Intent(getApplicationContext(), MyCreation.class);
        in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(in);
    }
}

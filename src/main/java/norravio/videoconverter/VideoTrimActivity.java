/*
 * Lets the user preview a picked video, play a range of it between the left and right marks of a
 * slice seek bar, and convert a clip to one of several formats with an ffmpeg command run through
 * a native loader. onCreate reads the picked path and name from AppConfig, builds the working
 * paths and loads the video. Each format button goes through onclick to startConversion, which
 * starts a ConvertTask. The task shows a spinner, runs ffmpeg on a background thread under a wake
 * lock, then hands the log text or a failure message to a TranscodeStatusRunnable on the UI
 * thread. PlaybackHandler keeps the playhead in step with the video while it plays inside the
 * slice.
 */
package norravio.videoconverter;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.netcompss.loader.LoadJNI;

import java.io.File;
import java.util.Arrays;

public class VideoTrimActivity extends AppCompatActivity {
    ImageButton wmvButton, aviButton, movButton, mp4Button, mkvButton, flvButton;
    ImageButton threeGpButton, movAltButton, wmvAltButton;
    VideoSliceSeekBar sliceSeekBar;
     ImageButton playPauseButton;
    VideoView videoView;
    TextView minDurationView,maxDurationView;
    int playState=0;
    private static final String TAG = "ffmpeg4android";
    ProgressDialog progressDialog;
     String ffmpegCommand ;

    String filesDirPath = null;
    String outputDirPath = null;
    String inputFilePath = null;
 String logFilePath = null;


     /**
      * Seek start passed to ffmpeg as "-ss"; read from the minimum-duration label when a
      * conversion starts.
      */
     String startTime ;
 public int mode = 0;
    /**
     * Set when the conversion throws; showResult then shows a fixed message instead of the log.
     */
    private boolean conversionFailed = false;
    Runnable progressRunnable = new ProgressUpdater(this);
    private PlaybackHandler playbackHandler = new PlaybackHandler();

    InterstitialAd fullScreenAd;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.b);


        // The banner ad is requested only when a connected network is reported; otherwise it stays
        // unloaded.
        if(isNetworkAvailable()) {
            AdView adView = (AdView) this.findViewById(R.id.adView1);
            AdRequest adRequest = new AdRequest.Builder().a();
            adView.loadAd(adRequest);
        }


        wmvButton = (ImageButton)findViewById(R.id.imgWMV);
        aviButton = (ImageButton)findViewById(R.id.imgAVI);
        movButton = (ImageButton)findViewById(R.id.imgMOV);
        mp4Button = (ImageButton)findViewById(R.id.imgMP4);
        mkvButton = (ImageButton)findViewById(R.id.imgMKV);
        flvButton = (ImageButton)findViewById(R.id.imgFLV);
        threeGpButton = (ImageButton)findViewById(R.id.img7);
        movAltButton = (ImageButton)findViewById(R.id.img8);
        wmvAltButton = (ImageButton)findViewById(R.id.img9);

        // Ensures the output folder exists before any conversion writes into it; mkdir creates
        // just that one level under external storage.
        File file = new File(Environment.getExternalStorageDirectory() + "/VideoConvertor");
        if (!file.exists())
        {
            file.mkdir();
        }

        // The trailing slash is needed because inputFilePath appends the video name directly to
        // this path.
        outputDirPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/VideoConvertor/";


        // Conversion input is the picked name inside the output folder, while the preview below
        // plays AppConfig.pickedVideoPath.
        inputFilePath = outputDirPath+AppConfig.videoName;

        // logFilePath sits in the app's private files folder and is what showResult reads after a
        // run that did not throw.
        filesDirPath = this.getApplicationContext().getFilesDir().getAbsolutePath() + "/";
        logFilePath = filesDirPath + "vk.log";


        com.netcompss.a.b.a(AppConfig.pickedVideoPath,outputDirPath);
        com.netcompss.a.b.a(this, filesDirPath);


        sliceSeekBar=(VideoSliceSeekBar)findViewById(R.id.seek_bar);
        videoView=(VideoView)findViewById(R.id.finalvideo);
        minDurationView=(TextView)findViewById(R.id.tvminduration);
        maxDurationView=(TextView)findViewById(R.id.tvmaxduration);
        playPauseButton = (ImageButton) findViewById(R.id.btnpuaseplay);


        // The prepared listener is set before the path so it is in place when the player finishes
        // preparing.
        videoView.setOnPreparedListener(new PreparedHandler (this) );

        videoView.setVideoPath(AppConfig.pickedVideoPath);


    }
    /**
     * Pausing clears the slice-blocked flag and redraws the bar. Starting does not resume where it
     * paused: it seeks back to the left mark, sets the flag, moves the playhead there and requests
     * playhead updates.
     */
    final void togglePlayback() {
        if (videoView.isPlaying()) {
            videoView.pause();
            sliceSeekBar.setSliceBlocked(false);
            sliceSeekBar.refresh();
        }else {
            videoView.seekTo(sliceSeekBar.getLeftProgress());
            videoView.start();
            sliceSeekBar.setSliceBlocked(true);
            sliceSeekBar.setPlayhead(sliceSeekBar.getLeftProgress());
            playbackHandler.requestUpdate();
        }
    }
    /**
     * Updates the playhead of the seek-bar with the latest playing position received from the
     * video-view.
     */
    class PlaybackHandler extends Handler {
        // An empty message is enough because there's only this one callback.
        private Runnable updateTask = new CallbackRunnable(this);
        /**
         * True while a message is queued, so repeated requestUpdate calls before it is handled
         * queue just one message.
         */
        private boolean updatePending = false;

        final void requestUpdate() {
            if (!updatePending) {
                updatePending = true;
                sendEmptyMessage(0);
            }
        }

        @Override
        public void handleMessage(Message msg) {
            // Cleared first so a later requestUpdate can queue again. While the video plays short
            // of the right mark, updateTask is posted every 50 ms; once it passes the mark, e.g.
            // right mark 8000 ms and position 8010 ms, playback is paused and the slice flag
            // cleared, so the loop stops.
            updatePending = false;
            sliceSeekBar.setPlayhead(videoView.getCurrentPosition());
            if (videoView.isPlaying()
                    && videoView.getCurrentPosition() < sliceSeekBar.getRightProgress()) {
                postDelayed(updateTask, 50);
            } else {
                if (videoView.isPlaying()) {
                    videoView.pause();
                }
                sliceSeekBar.setSliceBlocked(false);
                sliceSeekBar.refresh();
            }
        }
    }

    /**
     * Splits millis into whole minutes and leftover seconds, dropping milliseconds: 754000 gives
     * 12 and 34, so 12:34. Seconds are always two digits; fillHours only zero-pads minutes below
     * 10, so 65000 gives 01:05 with it and 1:05 without. Minutes never roll into hours: 3700000
     * gives 61:40.
     */
    public static String formatTime(int millis, boolean fillHours) {
        int minutes = millis / 60000; // Not handling hours
        int seconds = (millis - minutes * 60 * 1000) / 1000;
        StringBuilder string = new StringBuilder();
        if (fillHours) {
            string.append(minutes < 10 ? "0" : "");
        }
        string.append(minutes).append(":");
        string.append(seconds < 10 ? "0" + seconds : "" + seconds);
        return string.toString();
    }

    /**
     * Maps each format button id to an output extension in AppConfig.outputExtension, shows a
     * full-screen ad when online, then starts a conversion; img7 picks .3gp, while img8 and img9
     * repeat .mov and .wmv.
     */
    public void onclick(View v)
    {
        switch(v.getId())
        {
            case R.id.imgWMV:
                // Only this case checks storage permission: on Android M or later, if neither read
                // nor write is granted, both are requested with code 123 and the click ends
                // without converting, so the user must tap again after granting.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    int hasReadPermission = ContextCompat.checkSelfPermission(this,
                            Manifest.permission.READ_EXTERNAL_STORAGE);
                    int hasWritePermission = ContextCompat.checkSelfPermission(this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    if (hasReadPermission == PackageManager.PERMISSION_GRANTED || hasWritePermission == PackageManager.PERMISSION_GRANTED) {
                    } else {

                        requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                123);
                        return;
                    }
                }
                if(isNetworkAvailable()) {
                    showFullScreenAd();
                }
                AppConfig.outputExtension=".wmv";
                startConversion();
                break;
            case R.id.imgAVI:
                if (isNetworkAvailable()) {
                    showFullScreenAd();
                }
                AppConfig.outputExtension = ".avi";
                startConversion();
                break;
            case R.id.imgMOV:
                if(isNetworkAvailable()) {
                    showFullScreenAd();
                }
                AppConfig.outputExtension=".mov";
                startConversion();
                break;
            case R.id.imgMP4:
                if(isNetworkAvailable()) {
                    showFullScreenAd();
                }
                AppConfig.outputExtension=".mp4";
                startConversion();
                break;
            case R.id.imgFLV:
                if(isNetworkAvailable()) {
                    showFullScreenAd();
                }
                AppConfig.outputExtension=".flv";
                startConversion();
                break;
            case R.id.imgMKV:
                if(isNetworkAvailable()) {
                    showFullScreenAd();
                }
                AppConfig.outputExtension=".mkv";
                startConversion();
                break;
            case R.id.img7:
                if(isNetworkAvailable()) {
                    showFullScreenAd();
                }
                AppConfig.outputExtension=".3gp";
                startConversion();
                break;
            case R.id.img8:
                if(isNetworkAvailable()) {
                    showFullScreenAd();
                }
                AppConfig.outputExtension=".mov";
                startConversion();
                break;
            case R.id.img9:
                if(isNetworkAvailable()) {
                    showFullScreenAd();
                }
                AppConfig.outputExtension=".wmv";
                startConversion();
                break;

        }
    }

    /**
     * A new interstitial is built and loaded on every call, replacing whatever fullScreenAd held
     * before.
     */
    public void showFullScreenAd() {
        fullScreenAd = new InterstitialAd(VideoTrimActivity.this);
        fullScreenAd.setAdUnitId(getResources().getString(R.string.full_screen_id));
        AdRequest adRequest = new AdRequest.Builder().a();
        fullScreenAd.loadAd(adRequest);

        fullScreenAd.a(new AdCallback(this));
    }

    /**
     * True only when an active network exists and is both available and connected; no active
     * network gives false.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            return true;
        } else {
            return false;
        }
    }
    /**
     * startTime is stored before the task is created because doInBackground reads this field on
     * its background thread. The task runs only when the check on inputFilePath returns true;
     * otherwise a toast asks to remove spaces from the file name.
     */
    private void startConversion() {
        startTime = minDurationView.getText().toString();
        if (com.netcompss.a.b.a(inputFilePath))
        {
            new ConvertTask(this).execute();
        }
        else{
            Toast.makeText(getApplicationContext(), "Please Remove your Space from Video File Name....!",Toast.LENGTH_LONG).show();
        }
    }

    @SuppressLint("NewApi")
    @Override
    public void onBackPressed() {

        // Finishes this screen and opens the video list with CLEAR_TOP, so back always lands on
        // the list.
        Intent videoListIntent = new Intent(getApplicationContext(), Video_List.class);
        videoListIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        finish();
        startActivity(videoListIntent);


    }
    /**
     * Its String parameters and Integer result carry nothing: doInBackground ignores paths and
     * always returns 0, and all state passes through the activity's fields.
     */
    public class ConvertTask extends AsyncTask<String, Integer, Integer> {
        Activity context;
        final VideoTrimActivity trimActivity = VideoTrimActivity.this;
        public ConvertTask(Activity context) {
            this.context = context;
        }



        @Override
        protected void onPreExecute() {
            // Indeterminate spinner that a touch outside can't dismiss, shown on the UI thread
            // before the background work begins.
            progressDialog = new ProgressDialog(context,ProgressDialog.THEME_HOLO_DARK);
            progressDialog.setMessage("Processing Video Wait For A Minute...");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setIndeterminate(true);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        }



        @Override
        protected Integer doInBackground(String... paths) {
            Log.i(TAG, "doInBackground started...");

            com.netcompss.a.b.b(filesDirPath + "/vk.log");
            // A partial wake lock keeps the CPU running if the screen turns off during a long
            // transcode; the finally block releases it whether ffmpeg returns or throws.
            PowerManager powerManager = (PowerManager) context.getSystemService(Activity.POWER_SERVICE);
            PowerManager.WakeLock wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "VK_LOCK");
            Log.d(TAG, "Acquire wake lock");
            wakeLock.acquire();

            LoadJNI vk = new LoadJNI();
            try {

                    // Clip length comes from AppConfig.sliceLength in ms, formatted as minutes and
                    // seconds for -t, e.g. 15000 gives 00:15.
                    String duration = formatTime(AppConfig.sliceLength, true);
                // The millisecond timestamp in the name gives each run its own output file in the
                // VideoConvertor folder.
                String outputFile = Environment.getExternalStorageDirectory().getPath()+"/VideoConvertor/"+"convert"+System.currentTimeMillis()+AppConfig.outputExtension;
                // Fixed output settings: 20 fps, a 352x288 frame, 400k video bitrate and mono AAC
                // at 8000 Hz and 24k; -ss and -t placed after -i pick the start and length of the
                // clip, and -y overwrites without asking.
                String[] complexCommand = new String[]{
                        "ffmpeg", "-y", "-i", inputFilePath,
                        "-r", "20",
                        "-s", "352x288", "-b", "400k", "-acodec", "aac", "-strict", "experimental",
                        "-ac", "1", "-ar", "8000", "-ab", "24k",
                        "-ss", startTime, "-t", duration, outputFile};

                // Builds a one-line copy of the command: Arrays.toString gives [ffmpeg, -y, ...],
                // the substring drops the brackets and removing commas leaves space-separated
                // arguments such as ffmpeg -y -i.
                ffmpegCommand=Arrays.toString(complexCommand);
                 ffmpegCommand=ffmpegCommand.substring(1, ffmpegCommand.length() - 1).replaceAll(",", "");


                vk.a(complexCommand, filesDirPath,getApplicationContext());

                // copy the log from the files dir to the output folder
                com.netcompss.a.b.a(logFilePath,outputDirPath);
            } catch (Throwable e) {
                // Catching Throwable lets native errors land here too, so the task still reaches
                // onPostExecute; the flag makes showResult report a fixed message instead of
                // reading the log.
                Log.e(TAG, "vk run exeption.", e);
                conversionFailed = true;
            } finally {
                // isHeld guards the release, since releasing a lock that is not held throws.
                if (wakeLock.isHeld()) {
                    wakeLock.release();
                } else {
                    Log.i(TAG, "Wake lock is already released, doing nothing");
                }
            }
            Log.i(TAG, "doInBackground finished");
            return 0;
        }

        /**
         * Empty hook reached through onProgressUpdate; nothing in this class publishes progress.
         */
        protected void reportProgress(Integer... values) {

        }


        @Override
        protected void onProgressUpdate(Integer... progress) {
            reportProgress(progress);
        }

        @Override
        protected void onCancelled() {
            Log.i(TAG, "onCancelled");
            progressDialog.show();
            super.onCancelled();
        }

        @Override
        @SuppressLint("NewApi")
        protected void onPostExecute(Integer result) {
            showResult(result);
        }

        @SuppressLint("NewApi")
        protected void showResult(Integer result) {

            Log.i(TAG, "onPostExecute");
            progressDialog.show();
            super.onPostExecute(result);
            String logText;
            if (conversionFailed) {
                logText = "Command Vaidation Failed";

            }
            else {
                logText = com.netcompss.a.b.c(logFilePath);
            }


            // The chosen text, log or fixed message, is handed to TranscodeStatusRunnable to run
            // on the UI thread.
            VideoTrimActivity.this.runOnUiThread(new TranscodeStatusRunnable(this, logText));

        }
    }

}

package norravio.videoconverter;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.widget.Toast;

/**
 * Reports the final transcoding status, then swaps the trim screen for the creations list.
 */
class TranscodeStatusRunnable implements Runnable {

    final VideoTrimActivity.ConvertTask task;
    final String message;

    TranscodeStatusRunnable(VideoTrimActivity.ConvertTask task, String message) {
        this.task = task;
        this.message = message;
    }

    @SuppressLint("NewApi")
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void run() {
        Toast.makeText(task.trimActivity, message, Toast.LENGTH_LONG).show();
        // The dialog is dismissed before the activity finishes.
        task.trimActivity.progressDialog.dismiss();
        Intent startAc = new Intent(task.trimActivity,
                MyCreation.class);
        startAc.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        task.trimActivity.finish();
        task.trimActivity.startActivity(startAc);
        // The log hint shows only for this exact message text, so the sender must use the same
        // string.
        if (message.equals("Transcoding Status: Failed")) {
            Toast.makeText(
                    task.trimActivity,
                    "Check: " + task.trimActivity.logFilePath
                            + " for more information.",
                    Toast.LENGTH_LONG).show();
        }
    }
}

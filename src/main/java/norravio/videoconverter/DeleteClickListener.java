package norravio.videoconverter;

import android.view.View;
import android.widget.Toast;

import java.io.File;

class DeleteClickListener implements View.OnClickListener {

    final Video_preview previewScreen;

    DeleteClickListener(final Video_preview video_preview) {
        this.previewScreen = video_preview;
    }

    @Override
    public void onClick(final View v) {


        // Deletes the file the preview was opened with. The toast shows only when delete succeeds.
        File file = new File(AppConfig.videoPath);
        if (file.delete()) {
            Toast.makeText(previewScreen.getApplicationContext(),"Successfullydeleted",Toast.LENGTH_LONG).show();
        }

    }

}

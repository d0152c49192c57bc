package norravio.videoconverter;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

/** Invoked when an adapter item is clicked. */
class MyCreationItemClickListener implements AdapterView.OnItemClickListener {

    /** Outer class variable. */
    final MyCreation creationActivity;

    /**
     * @param creation Outer class reference to be used later.
     */
    MyCreationItemClickListener(final MyCreation creation) {
        this.creationActivity = creation;
    }

    /**
     * Page forward to the Video_preview activity with the clicked video name.
     * @param parent Parent of the clicked view.
     * @param view The internal view that was clicked.
     * @param position The position of the view in the adapter.
     * @param rowId The row_identifier of the clicked item.
     */
    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long rowId) {
        TextView videoNameBox = (TextView)view.findViewById(R.id.tv_videoname);
        String videoName = videoNameBox.getText().toString();
        // Assumes the listed item lives directly in the VideoConvertor folder; the path passes to
        // the preview screen through a shared static field.
        String videoPath = Environment.getExternalStorageDirectory() + "/VideoConvertor/" + videoName;

        Intent videoPreviewIntent = new Intent(this.creationActivity.getApplicationContext(), Video_preview.class);
        AppConfig.videoPath = videoPath;
        AppConfig.videoName = videoName;
        creationActivity.startActivity(videoPreviewIntent);

    }

}

package norravio.videoconverter;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

/** Invoked when an adapter item is clicked. */
    class VideoListItemClickListener implements AdapterView.OnItemClickListener {

        /** Outer class variable. */
        final Video_List videoListActivity;

        /**
         * @param list Outer class reference to be used later.
         */
        VideoListItemClickListener(final Video_List list) {
            this.videoListActivity = list;
        }

        /**
         * Stores details of the selected video. Then page forward to the VideoTrimActivity.
         * @param parent Parent of the clicked view.
         * @param view The internal view that was clicked.
         * @param which The position of the view in the adapter.
         * @param id The id of the clicked item.
         */
        @Override
        @SuppressLint("NewApi")
        @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
        public void onItemClick(final AdapterView<?> parent, final View view, final int which, final long id) {
            // Any failure here, such as a missing column or a bad cursor position, makes the click
            // do nothing.
            try {
                System.gc();
                this.videoListActivity.columnIndex = this.videoListActivity.cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME);
                this.videoListActivity.cursor.moveToPosition(which);
                AppConfig.videoName = this.videoListActivity.cursor.getString(this.videoListActivity.columnIndex);

                // The duration label of the clicked row.
                TextView videoDurationBox = (TextView) view.findViewById(R.id.tv_videoduration);
                AppConfig.pickedVideoDuration = videoDurationBox.getText().toString();
                this.videoListActivity.columnIndex = this.videoListActivity.cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA);
                this.videoListActivity.cursor.moveToPosition(which);
                // The full file path from the DATA column; the trim screen plays this path.
                AppConfig.pickedVideoPath = this.videoListActivity.cursor.getString(this.videoListActivity.columnIndex);

                Intent intent = new Intent(this.videoListActivity, VideoTrimActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                // finish is called both before and after startActivity; the second call has no
                // further effect.
                videoListActivity.finish();
                videoListActivity.startActivity(intent);
                videoListActivity.finish();
            } catch (Exception e) {
                return;
            }
        }
    }

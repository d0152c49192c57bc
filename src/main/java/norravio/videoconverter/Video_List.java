/*
 * Video list screen. On Android M and later it asks for storage permissions when both are missing.
 * Because the layout is already set, a grant can call loadVideos directly with no restart.
 * loadVideos queries the media store for external videos, stores the cursor and its row count in
 * fields, and attaches an adapter. For each row the adapter moves that one shared cursor to the
 * row and shows the name, the formatted duration, the size in MB and a small thumbnail. Back
 * returns to the home screen.
 */
package norravio.videoconverter;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

public class Video_List extends Activity {

    /**
     * The row count is read once when the query runs, and getCount returns this stored value.
     */
    int count;

    /**
     * Shared by all rows; each call to getView overwrites it.
     */
    Bitmap thumbnail;
    /**
     * One cursor serves every row; getView moves it to the row before reading any column.
     */
    Cursor cursor;
    /**
     * A scratch index, set again before each column read in getView.
     */
    int columnIndex;
    ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_list);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            int hasReadPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
            int hasWritePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (hasReadPermission != PackageManager.PERMISSION_GRANTED && hasWritePermission != PackageManager.PERMISSION_GRANTED) {

                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        123);
                // The layout is already set before this point, so the permission callback can fill
                // the list without running onCreate again.
                return;

            } else {
                loadVideos();
            }
        } else {
            loadVideos();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Either grant is enough, as in onCreate.
        for (int result : grantResults) {
            if (result == PackageManager.PERMISSION_GRANTED) {
                loadVideos();
                return;
            }
        }
    }

    @SuppressLint("NewApi")
    private void loadVideos() {
        // A garbage-collection hint before the query and thumbnail work.
        System.gc();
        String[] proj = {MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA,
                MediaStore.Video.Media.DISPLAY_NAME, MediaStore.Video.Media.SIZE,
                MediaStore.Video.Media.DURATION, MediaStore.Video.Media.DATE_ADDED};
        // All external videos except those whose name starts with "trim", in provider order;
        // managedQuery ties the cursor to this activity's life.
        cursor = managedQuery(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, proj,
                MediaStore.Video.Media.DISPLAY_NAME + " NOT GLOB ?", new String[]{"trim*"}, null);
        // A count of zero gives an empty list.
        count = cursor.getCount();

        listView = (ListView) findViewById(R.id.lv_video);
        listView.setAdapter(new VideoAdapter(getApplicationContext()));
        // The click listener holds this activity.
        listView.setOnItemClickListener(new VideoListItemClickListener(this));
    }

    // adapter
    class VideoAdapter extends BaseAdapter {
        Context context;
        LayoutInflater inflater;

        public VideoAdapter(Context context) {

            this.context = context;
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return count;
        }

        @Override
        public Object getItem(int i) {
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        private int getColumnInt(final Cursor cursor,
                                 final String columnName) {
            // Throws if the column is missing; every column used here is in the query's
            // projection.
            int columnIndex = cursor.getColumnIndexOrThrow(columnName);
            // Reads from the cursor's current row, so the caller must move the cursor to the right
            // position first.
            return cursor.getInt(columnIndex);
        }

        private String getFormattedColumn(final Cursor cursor,
                                          final String columnName) {
            // The duration is read as an int and passed to the trim screen's formatter with the
            // two-digit-minutes flag set.
            return VideoTrimActivity.formatTime(getColumnInt(cursor, columnName), true);
        }

        @Override
        public View getView(int pos, View view, ViewGroup viewGroup) {

            TextView titleView;
            TextView sizeView;
            TextView durationView;
            ImageView iconView;

            if (view == null) {
                view = inflater.inflate(R.layout.video_image_view, null);

            }

            columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME);
            // Moves the cursor to this row. The later moveToPosition calls go to the same
            // position, so the row does not change.
            cursor.moveToPosition(pos);
            String videoName = cursor.getString(columnIndex);
            // The query already leaves out names starting with "trim".
            if (!videoName.startsWith("trim")) {

                titleView = (TextView) view.findViewById(R.id.tv_videoname);
                titleView.setText(videoName);    // set title

                columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION);
                cursor.moveToPosition(pos);
                durationView = (TextView) view.findViewById(R.id.tv_videoduration);
                durationView.setText(getFormattedColumn(cursor, MediaStore.Video.Media.DURATION));   // set duration

                columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE);
                cursor.moveToPosition(pos);
                String videoSizeMbConvert = cursor.getString(columnIndex);
                // Bytes divided by 1048576; for example, 5242880 bytes gives 5.0, shown as
                // SIZE:5.00MB. The format uses the default locale's decimal mark. A null size
                // string would make parseFloat throw.
                Float mb = Float.parseFloat(videoSizeMbConvert) / (1024 * 1024);

                sizeView = (TextView) view.findViewById(R.id.tv_videosize);
                sizeView.setText("SIZE:" + String.format("%.2f", mb) + "MB");

                columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA);
                cursor.moveToPosition(pos);
                String filePath = cursor.getString(columnIndex);
                iconView = (ImageView) view.findViewById(R.id.iv_img_video);
                // MICRO_KIND asks for a small thumbnail; it is null when the file cannot be read,
                // which leaves the icon empty.
                thumbnail = ThumbnailUtils.createVideoThumbnail(filePath, MediaStore.Video.Thumbnails.MICRO_KIND);  // create videothumbnil
                iconView.setImageBitmap(thumbnail);

            }

            return view;

        }
    }

    @SuppressLint("NewApi")
    @Override
    public void onBackPressed() {
        // Leaves this screen for the home screen without calling super, and clears any activities
        // above an existing home instance.
        Intent in = new Intent(getApplicationContext(), HomeActivity.class);
        in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        finish();
        startActivity(in);
    }
}

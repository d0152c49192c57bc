/*
 * Saved-videos screen. On Android M and later it checks storage permissions; if both are missing
 * it requests them and stops, and any grant then recreates the activity so setup runs again. Setup
 * loads an ad or hides the ad area, then, if the VideoConvertor folder exists, it walks the folder
 * for output files and shows their names in a grid of thumbnails. listVideoFiles and the adapter
 * share the fileNames list and the static viewMode, which chooses both whether a scan runs and how
 * each tile is drawn. Back returns to the home screen.
 */
package norravio.videoconverter;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.NativeExpressAdView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MyCreation extends Activity {
    /**
     * Files found by the scan; each entry is added together with its name in fileNames.
     */
    List<File> files;
    ArrayList<String> fileNames = new ArrayList<String>();
    GridView gridView;
    LinearLayout adLayout;
    /**
     * Static, so the value outlives this instance: 1 shows video thumbnails, 2 shows a logo with
     * the name, 3 shows the file decoded as an image.
     */
    public static int viewMode = 1;

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mycreation);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            int hasReadPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
            int hasWritePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            // A request is made only when both permissions are denied; if either one is granted,
            // setup goes on.
            if (hasReadPermission != PackageManager.PERMISSION_GRANTED && hasWritePermission != PackageManager.PERMISSION_GRANTED) {

                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        123);
                // Returns before any view is looked up; the screen is set up again once granted.
                return;

            }
        }
        gridView = (GridView) findViewById(R.id.gv_output);
        adLayout = (LinearLayout) findViewById(R.id.nativead);

        if (isNetworkAvailable()) {

            NativeExpressAdView mAdView = (NativeExpressAdView) findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
        } else {
            adLayout.setVisibility(View.GONE);
        }

        // Both checks must pass, so a plain file with this name counts as no folder and shows the
        // toast instead.
        boolean isDirectoryExits = new File(Environment.getExternalStorageDirectory() + "/VideoConvertor").exists();
        final boolean isDirectory = new File(Environment.getExternalStorageDirectory() + "/VideoConvertor").isDirectory();

        if (isDirectoryExits == true && isDirectory == true) {

            viewMode = 1;
            // listVideoFiles only appends to this list, so it has to start empty.
            fileNames.clear();
            files = listVideoFiles(new File(Environment.getExternalStorageDirectory() + "/VideoConvertor/"));
            gridView.setAdapter(new ThumbnailAdapter(getApplicationContext(), fileNames));
        } else {

            Toast.makeText(getApplicationContext(), "No Video Found", Toast.LENGTH_SHORT).show();
        }
        // The click listener is set even when no folder was found and the grid has no adapter.
        gridView.setOnItemClickListener(new MyCreationItemClickListener(this));

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Either grant is enough, as in onCreate.
        for (int result : grantResults) {
            if (result == PackageManager.PERMISSION_GRANTED) {
                // Restarting runs onCreate again, now with access; if nothing was granted, nothing
                // happens.
                recreate();
                return;
            }
        }
    }

    /**
     * Walks the folder tree and keeps files whose names start with one of the output prefixes,
     * adding their names to fileNames.
     */
    private List<File> listVideoFiles(File directory) {

        List<File> videoFiles = new ArrayList<File>();

        // The folder must be readable, because listFiles returns null otherwise and the loop below
        // iterates over the result.
        File[] files = directory.listFiles();
        // In any mode other than 1 no scan is done and an empty list comes back.
        if (viewMode == 1) {

            // Example: a folder holding split_01.mp4, notes.txt and a sub folder with rotate2.mp4
            // gives both video names, in listFiles order; notes.txt matches no prefix. The prefix
            // match is case-sensitive, and only the bare name is stored.
            for (File file : files) {
                if (file.isDirectory()) {
                    videoFiles.addAll(listVideoFiles(file));
                } else if (file.getName().startsWith("VideoConvertor")
                        || file.getName().startsWith("convert")
                        || file.getName().startsWith("compress")
                        || file.getName().startsWith("split")
                        || file.getName().startsWith("rotate")) {

                    videoFiles.add(file);
                    fileNames.add(file.getName());

                }
            }
        }

        return videoFiles;
    }

    /**
     * Adapter over bare file names; each tile's path is rebuilt by prefixing the storage folder.
     */
    class ThumbnailAdapter extends BaseAdapter {

        Context context;
        LayoutInflater inflater;
        ArrayList<String> names;

        public ThumbnailAdapter(Context context, ArrayList<String> listName) {


            this.context = context;
            this.names = listName;
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return names.size();
        }

        @Override
        public Object getItem(int i) {
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int pos, View view, ViewGroup viewGroup) {
            // Asks the runtime to collect garbage before each tile is built; this is only a hint.
            System.gc();
            ImageView playIcon;
            ImageView myImage;
            TextView nameView;
            // A reused view keeps its earlier visibility settings, because mode 1 never sets the
            // play icon's visibility.
            if (view == null) {
                view = inflater.inflate(R.layout.open, null);
            }
            playIcon = (ImageView) view.findViewById(R.id.iv_btn);
            myImage = (ImageView) view.findViewById(R.id.iv_img);
            nameView = (TextView) view.findViewById(R.id.tv_videoname);

            if (viewMode == 2) {
                playIcon.setVisibility(View.GONE);
                myImage.setImageResource(R.drawable.logo);
                nameView.setText(names.get(pos));
            }

            if (viewMode == 1) {
                // The path is the top folder plus the bare name. createVideoThumbnail returns null
                // for a file it cannot read, which leaves the image empty.
                Bitmap bMap = ThumbnailUtils.createVideoThumbnail(Environment.getExternalStorageDirectory() + "/VideoConvertor/" + names.get(pos), MediaStore.Video.Thumbnails.MICRO_KIND);
                myImage.setImageBitmap(bMap);
                nameView.setText(names.get(pos));
            }

            if (viewMode == 3) {
                playIcon.setVisibility(View.GONE);
                // decodeFile returns null for a file it cannot decode, so the tile shows no image.
                Bitmap bMap = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory() + "/VideoConvertor/" + names.get(pos));
                myImage.setImageBitmap(bMap);
                nameView.setText(names.get(pos));
            }

            return view;
        }
    }

    // check network
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        return connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isAvailable() && connectivityManager.getActiveNetworkInfo().isConnected();
    }

    @SuppressLint("NewApi")
    @Override
    public void onBackPressed() {
        // Leaves this screen for the home screen without calling super; CLEAR_TOP removes any
        // activities above an existing home instance.
        Intent in = new Intent(getApplicationContext(), HomeActivity.class);
        in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        finish();
        startActivity(in);
    }

}

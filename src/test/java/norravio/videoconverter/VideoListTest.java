/*
 * Robolectric tests drive the video list screen through the Host helpers. They seed the media
 * store with a generated clip, grant or withhold storage permission, then launch the screen and
 * check its rows, the trim screen a row opens, and when storage permission is requested.
 * Permission is granted on the application shadow before launch, since the list is only filled
 * once a storage permission is held.
 */
package norravio.videoconverter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class VideoListTest {

    /**
     * Returns a row's TextView text as a String so it can be compared with assertEquals.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void theListShowsEachVideoWithItsDurationAndSize() throws Exception {
        File video = Host.makeVideo("clip.mp4");
        String path = Host.addToMediaStore("clip.mp4", video);
        // A second media-store entry for the same file; the count check below expects one row, so
        // this entry must not be listed.
        Host.addToMediaStore("trimmed.mp4", video);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        Activity home = Host.launch();
        home.findViewById(R.id.btnStart).performClick();
        Activity list = Host.follow(home);

        ListView rows = list.findViewById(R.id.lv_video);
        assertEquals(1, rows.getAdapter().getCount());
        View row = rows.getChildAt(0);
        assertEquals(new File(path).getName(), text(row, R.id.tv_videoname));
        assertEquals("00:12", text(row, R.id.tv_videoduration));
        // Size is bytes over 1024², two decimals: 1,572,864 bytes gives 1.50 and "SIZE:1.50MB".
        assertEquals(String.format("SIZE:%.2fMB", video.length() / (1024f * 1024)), text(row, R.id.tv_videosize));
    }

    @Test
    public void aRowOpensTheTrimScreenWithThatVideo() throws Exception {
        File video = Host.makeVideo("clip.mp4");
        Host.addToMediaStore("first.mp4", video);
        // The 5000 passed here comes back as "00:05" below.
        String path = Host.addToMediaStore("second.mp4", video, 5000);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        Activity list = Host.start(new Intent(Host.context(), Video_List.class));
        ListView rows = list.findViewById(R.id.lv_video);
        // Position 1 is the second row; the path check below shows it is "second.mp4".
        rows.performItemClick(rows.getChildAt(1), 1, 1);

        VideoTrimActivity trim = (VideoTrimActivity) Host.follow(list);
        assertEquals(path, AppConfig.pickedVideoPath);
        assertEquals(new File(path).getName(), AppConfig.videoName);
        assertEquals("00:05", AppConfig.pickedVideoDuration);
        // Only lengths are compared, so the trim screen's input may be another file with the same
        // bytes.
        assertEquals(video.length(), new File(trim.inputFilePath).length());
    }

    @Test
    public void storageIsAskedForOnlyWhenNeitherReadNorWriteIsGranted() {
        Activity asking = Host.start(new Intent(Host.context(), Video_List.class));
        ShadowActivity.PermissionsRequest request = shadowOf(asking).getLastRequestedPermission();
        assertEquals(123, request.requestCode);
        assertArrayEquals(new String[] {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE}, request.requestedPermissions);
        assertNull(((ListView) asking.findViewById(R.id.lv_video)).getAdapter());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Read is reported denied and only write granted; one granted permission is enough for the
        // list to fill.
        asking.onRequestPermissionsResult(123, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED});
        assertNotNull(((ListView) asking.findViewById(R.id.lv_video)).getAdapter());

        // Write is now held, so a fresh launch asks for nothing.
        Activity listing = Host.start(new Intent(Host.context(), Video_List.class));
        assertNull(shadowOf(listing).getLastRequestedPermission());
        assertNotNull(((ListView) listing.findViewById(R.id.lv_video)).getAdapter());
    }
}

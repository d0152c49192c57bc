/*
 * Robolectric checks of the album screen, which lists the app's output videos from the
 * VideoConvertor folder on external storage. The screen is reached from home through My Album or
 * started directly, and each check expects only names of the app's own kinds to be listed. A
 * missing folder shows a toast and leaves the grid without an adapter. Storage reading is granted
 * before every check; the last check takes the grant away to follow the request and grant flow.
 */
package norravio.videoconverter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class AlbumTest {

    /**
     * The folder the album reads; each check makes it only when it needs it, so the first part of
     * the second check runs without it.
     */
    private final File folder = new File(Environment.getExternalStorageDirectory(), "VideoConvertor");

    @Before
    public void grantStorage() {
        // The third check denies this again and then calls it a second time to grant.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @Test
    public void myAlbumShowsTheConvertedVideos() throws Exception {
        folder.mkdirs();
        // Host.makeVideo runs ffmpeg, so it must be on the path; the clip is renamed to a name the
        // album lists.
        Host.makeVideo("clip.mp4").renameTo(new File(folder, "convert1.mp4"));
        Activity home = Host.launch();
        home.findViewById(R.id.btnMyAlbum).performClick();
        // Host.follow fails the check if the click started no screen.
        GridView grid = Host.follow(home).findViewById(R.id.gv_output);
        assertEquals(1, grid.getAdapter().getCount());
        assertEquals("convert1.mp4", ((TextView) grid.getChildAt(0).findViewById(R.id.tv_videoname)).getText().toString());
    }

    @Test
    public void onlyTheAppsOwnNamesAreListedAndAMissingFolderSaysSo() throws Exception {
        MyCreation empty = (MyCreation) Host.start(new Intent(Host.context(), MyCreation.class));
        assertEquals("No Video Found", ShadowToast.getTextOfLatestToast());
        assertNull(empty.gridView.getAdapter());

        folder.mkdirs();
        // Each of the five wanted names pairs a word with a number; holiday.mp4 and vk.log must be
        // left out.
        Set<String> own = Set.of("VideoConvertor1.mp4", "convert2.avi", "compress3.mp4", "split4.mkv", "rotate5.mov");
        for (String name : own) {
            new File(folder, name).createNewFile();
        }
        new File(folder, "holiday.mp4").createNewFile();
        new File(folder, "vk.log").createNewFile();
        MyCreation album = (MyCreation) Host.start(new Intent(Host.context(), MyCreation.class));
        // Compared as sets, so the order of the listing does not matter.
        assertEquals(own, new HashSet<>(album.fileNames));
        assertEquals(own.size(), album.gridView.getAdapter().getCount());
    }

    @Test
    public void theAlbumAsksForStorageAndLoadsOnceItIsGranted() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        folder.mkdirs();
        new File(folder, "convert1.mp4").createNewFile();
        ActivityController<MyCreation> album = Robolectric.buildActivity(MyCreation.class).setup();
        // The request code must match the one handed back at 266.
        assertEquals(123, shadowOf(album.get()).getLastRequestedPermission().requestCode);
        // Nothing is loaded while reading is denied.
        assertNull(album.get().gridView);

        grantStorage();
        album.get().onRequestPermissionsResult(123, new String[] {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // Idling runs any work the result handler posted to the main looper before the grid is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(album.get().gridView);
        assertEquals(1, album.get().gridView.getAdapter().getCount());
    }
}

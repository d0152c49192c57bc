package norravio.videoconverter;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.VideoView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/** The host's part in the tests: starting screens as Android does, media, and playback. */
final class Host {

    /** Length of the videos that the tests make. */
    static final int CLIP_MS = 12000;

    private Host() {
    }

    static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Starts the manifest's launcher activity, as the launcher does. */
    static Activity launch() {
        Context context = context();
        // The intent comes from the manifest's launcher entry, so tests follow whichever activity
        // it names.
        return start(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
    }

    /** Starts the screen that the given one asked for. */
    static Activity follow(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen was started", next);
        return start(next);
    }

    static Activity start(Intent intent) {
        try {
            Class<? extends Activity> type =
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // setup runs create, start and resume and makes the window visible, so views have
            // sizes.
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Picks the named video from the list, as a user does from the home screen. */
    static VideoTrimActivity trimScreen(String name, File video) throws IOException {
        addToMediaStore(name, video);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        Activity home = launch();
        home.findViewById(R.id.btnStart).performClick();
        Activity list = follow(home);
        ListView rows = list.findViewById(R.id.lv_video);
        // Row 0 is taken, so the added video must be first in the list.
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        return (VideoTrimActivity) follow(list);
    }

    /** A finger put down at x, moved to the next places, and lifted at the last. */
    static void drag(View view, float... xs) {
        float y = view.getHeight() / 2f;
        // The first place gets both the down and a move; a single place is a tap that lands there.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, xs[0], y, 0));
        for (float x : xs) {
            view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, xs[xs.length - 1], y, 0));
    }

    /** A short video with sound, made by ffmpeg. */
    static File makeVideo(String name) throws IOException, InterruptedException {
        File file = new File(context().getCacheDir(), name);
        int seconds = CLIP_MS / 1000;
        // Needs ffmpeg on the path. Makes 12 s of a 160x120 test pattern at 10 fps with a sine
        // tone, overwriting any file of that name.
        run("ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i", "testsrc=duration=" + seconds + ":size=160x120:rate=10",
                "-f", "lavfi", "-i", "sine=duration=" + seconds, "-shortest", file.getPath());
        return file;
    }

    /**
     * Adds the video to the media store as a device does, and gives the file's name as its display
     * name.
     */
    static String addToMediaStore(String name, File video) throws IOException {
        return addToMediaStore(name, video, CLIP_MS);
    }

    static String addToMediaStore(String name, File video, int durationMs) throws IOException {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Video.Media.DISPLAY_NAME, name);
        values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
        values.put(MediaStore.Video.Media.SIZE, video.length());
        // The duration given is what the store reports; it isn't read from the file.
        values.put(MediaStore.Video.Media.DURATION, durationMs);
        Uri uri = context().getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
        File data;
        try (Cursor cursor = context().getContentResolver().query(uri,
                new String[] {MediaStore.Video.Media.DATA}, null, null, null)) {
            // The store picks the file path, and the video is copied there so the file exists.
            cursor.moveToFirst();
            data = new File(cursor.getString(0));
        }
        data.getParentFile().mkdirs();
        // Fails if the path already holds a file, since no replace option is given.
        Files.copy(video.toPath(), data.toPath());
        values.clear();
        // The display name is set to the stored file's name, so the list and the disk agree.
        values.put(MediaStore.Video.Media.DISPLAY_NAME, data.getName());
        context().getContentResolver().update(uri, values, null, null);
        return data.getPath();
    }

    /** What the device does once a video view's clip is loaded: calls its prepared listener. */
    static void prepare(VideoView view, String path, int durationMs) throws IOException {
        // The shadow player can prepare only a source with registered media info.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(durationMs, 0));
        MediaPlayer player = new MediaPlayer();
        player.setDataSource(path);
        player.prepare();
        // So the view's duration agrees with the player's.
        shadowOf(view).setDuration(durationMs);
        shadowOf(view).getOnPreparedListener().onPrepared(player);
    }

    /** What a command prints. */
    static String run(String... command) throws IOException, InterruptedException {
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        // Output is read fully before waiting, so a full pipe can't stall the process; stderr is
        // merged so errors reach the exception.
        String out = new String(process.getInputStream().readAllBytes());
        if (process.waitFor() != 0) {
            throw new IOException(String.join(" ", command) + ": " + out);
        }
        return out.trim();
    }
}

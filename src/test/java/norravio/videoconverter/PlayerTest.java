/*
 * Robolectric checks of the player that a tile in My Album opens. openPlayer makes a 12-second
 * clip with ffmpeg, opens it from the album and plays the part of the device by calling the view's
 * prepared listener; every check starts from there. The checks cover the seek bar following
 * playback and seeking on a drag, five-second skips clamped at both ends, play and pause, and the
 * panels hidden and shown on a touch. They also cover the volume and brightness dialogs, which act
 * when the finger lifts, and deleting the file.
 */
package norravio.videoconverter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.SeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest {

    /**
     * convert1.mp4 has a name the album lists.
     */
    private final File video = new File(Environment.getExternalStorageDirectory(), "VideoConvertor/convert1.mp4");

    /** Opens the converted video from My Album, and lets it load. */
    private Video_preview openPlayer() throws Exception {
        video.getParentFile().mkdirs();
        Host.makeVideo("clip.mp4").renameTo(video);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        MyCreation album = (MyCreation) Host.start(new Intent(Host.context(), MyCreation.class));
        GridView grid = album.gridView;
        // The album holds only this one file, so it is the first tile.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        Video_preview player = (Video_preview) Host.follow(album);
        // The player's playback checks rely on this call; the shadow video view does not load the
        // clip by itself.
        Host.prepare(player.videoView, video.getPath(), Host.CLIP_MS);
        return player;
    }

    private static void touch(View view) {
        // A lone ACTION_DOWN at (10, 10), with no lift.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
    }

    @Test
    public void aTileOpensThePlayerOnThatFile() throws Exception {
        Video_preview player = openPlayer();
        assertEquals(video.getPath(), shadowOf(player.videoView).getVideoPath());
        assertEquals("convert1.mp4", player.nameView.getText().toString());
    }

    @Test
    public void thePlayerFollowsPlaybackSeeksSkipsAndSlidesItsPanels() throws Exception {
        Video_preview player = openPlayer();
        assertTrue(player.videoView.isPlaying());
        // CLIP_MS is 12000, so the bar's max is 12000 ms and the end time reads 00:12.
        assertEquals(Host.CLIP_MS, player.seekBar.getMax());
        assertEquals("00:12", player.endTimeView.getText().toString());
        player.videoView.seekTo(4000);
        // Idling one second lets the periodic updater copy 4000 ms into the bar and the start
        // time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(4000, player.seekBar.getProgress());
        assertEquals("00:04", player.startTimeView.getText().toString());

        // A drag at three quarters of the width comes from the user, so
        // PreviewSeekBarChangeListener seeks the video to it; about 9000 of 12000, so above 8000.
        Host.drag(player.seekBar, player.seekBar.getWidth() * 3 / 4f);
        assertTrue(player.seekBar.getProgress() > 8000);
        assertEquals(player.seekBar.getProgress(), player.videoView.getCurrentPosition());

        player.videoView.seekTo(4000);
        player.forwardButton.performClick();
        // Forward adds 5000: 4000 to 9000; backward then takes it back to 4000.
        assertEquals(9000, player.videoView.getCurrentPosition());
        player.backwardButton.performClick();
        assertEquals(4000, player.videoView.getCurrentPosition());
        player.playPauseButton.performClick();
        assertFalse(player.videoView.isPlaying());
        player.playPauseButton.performClick();
        assertTrue(player.videoView.isPlaying());

        // The first touch hides both panels and the second brings them back.
        touch(player.videoView);
        assertEquals(View.GONE, player.topLayout.getVisibility());
        assertEquals(View.GONE, player.bottomLayout.getVisibility());
        touch(player.videoView);
        assertEquals(View.VISIBLE, player.topLayout.getVisibility());
        assertEquals(View.VISIBLE, player.bottomLayout.getVisibility());
    }

    @Test
    public void forwardAndRewindStopAtTheEnds() throws Exception {
        Video_preview player = openPlayer();
        player.videoView.seekTo(Host.CLIP_MS - 1000);
        // From 11000, forward stops at 12000 instead of 16000; from 1000 at 640, backward stops at
        // 0, and the bar follows both.
        player.forwardButton.performClick();
        assertEquals(Host.CLIP_MS, player.videoView.getCurrentPosition());
        assertEquals(Host.CLIP_MS, player.seekBar.getProgress());
        player.videoView.seekTo(1000);
        player.backwardButton.performClick();
        assertEquals(0, player.videoView.getCurrentPosition());
        assertEquals(0, player.seekBar.getProgress());
    }

    @Test
    public void theVolumeBarSetsTheMusicVolumeAndLiftingCloses() throws Exception {
        openPlayer().volumeButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        SeekBar bar = dialog.findViewById(R.id.seekBar12);
        // Lifting at the last pixel sets the bar's top volume and closes the dialog.
        Host.drag(bar, bar.getWidth() - 1f);
        AudioManager audio = (AudioManager) Host.context().getSystemService(Context.AUDIO_SERVICE);
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertFalse(dialog.isShowing());
    }

    /** Lifts the finger at the right end of the bar in the dialog that the button opens. */
    private static Dialog liftAtTheTop(View button) {
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        SeekBar bar = dialog.findViewById(R.id.seekBar12);
        assertEquals(100, bar.getProgress());
        Host.drag(bar, bar.getWidth() - 1f);
        return dialog;
    }

    @Test
    public void theBrightnessBarStartsAtTheSystemValueAndLiftingWritesItWhenAllowed() throws Exception {
        Settings.System.putInt(Host.context().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 100);
        Video_preview player = openPlayer();
        AppOpsManager ops = Host.context().getSystemService(AppOpsManager.class);
        // MODE_ERRORED refuses the write-settings op, so lifting leaves brightness at 100 and
        // starts the system screen that asks for the right.
        shadowOf(ops).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), player.getPackageName(), AppOpsManager.MODE_ERRORED);
        assertFalse(liftAtTheTop(player.brightnessButton).isShowing());
        assertEquals(100, Settings.System.getInt(Host.context().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS));
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, shadowOf(player).getNextStartedActivity().getAction());

        // Now allowed, lifting at the top writes brightness 255.
        shadowOf(ops).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), player.getPackageName(), AppOpsManager.MODE_ALLOWED);
        assertFalse(liftAtTheTop(player.brightnessButton).isShowing());
        assertEquals(255, Settings.System.getInt(Host.context().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS));
    }

    @Test
    public void deleteRemovesThePlayedFile() throws Exception {
        openPlayer().deleteButton.performClick();
        assertFalse(video.exists());
        // The toast text is matched exactly as the app shows it, without a space.
        assertEquals("Successfullydeleted", ShadowToast.getTextOfLatestToast());
    }
}

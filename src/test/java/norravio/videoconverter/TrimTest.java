/*
 * Robolectric checks of the trim screen, reached by picking a video from the list as
 * Host.trimScreen does. Picking puts a file named AppConfig.videoName in the VideoConvertor
 * folder, and the slice bar then sets which part plays, kept in AppConfig.sliceLength. Each format
 * button runs an ffmpeg conversion of the slice into a new convertN file with its extension, then
 * the screen finishes and opens the album. AsyncTasks run at once, so a click and an idle of the
 * main looper are enough to see each result. Time formatting, an unreadable input and a name with
 * a space are also covered.
 */
package norravio.videoconverter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class TrimTest {

    private final File folder = new File(Environment.getExternalStorageDirectory(), "VideoConvertor");

    @Before
    public void runTasksAtOnce() {
        // Every AsyncTask now runs on the calling thread as soon as it is executed.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    private VideoTrimActivity preparedTrimScreen(String name, File video) throws Exception {
        VideoTrimActivity trim = Host.trimScreen(name, video);
        // AppConfig.pickedVideoPath is the path the pick stored, and the view was given it.
        Host.prepare(trim.videoView, AppConfig.pickedVideoPath, Host.CLIP_MS);
        return trim;
    }

    private String[] convertedFiles() {
        // Only conversion outputs start with convert; the picked copy does not.
        return folder.list((dir, name) -> name.startsWith("convert"));
    }

    @Test
    public void theSliceIsChosenAndPlaysAlone() throws Exception {
        VideoTrimActivity trim = Host.trimScreen("clip.mp4", Host.makeVideo("clip.mp4"));
        assertTrue(new File(folder, AppConfig.videoName).exists());
        assertEquals(AppConfig.pickedVideoPath, shadowOf(trim.videoView).getVideoPath());

        Host.prepare(trim.videoView, AppConfig.pickedVideoPath, Host.CLIP_MS);
        VideoSliceSeekBar bar = trim.sliceSeekBar;
        assertEquals("00:00", trim.minDurationView.getText().toString());
        assertEquals("00:12", trim.maxDurationView.getText().toString());
        // the left handle dragged to the right end stops a tenth of the clip before the right one
        Host.drag(bar, 0, bar.getWidth());
        // The right end is 12000 with a min diff of 1200, so setLeftProgress clamps the left to
        // 12000 - 1200 = 10800; Host.drag's first touch at x 0 picks the left handle because it is
        // nearer.
        assertEquals(10800, bar.getLeftProgress());
        assertEquals("00:10", trim.minDurationView.getText().toString());
        // 12000 - 10800 = 1200 ms of slice.
        assertEquals(1200, AppConfig.sliceLength);

        trim.playPauseButton.performClick();
        assertTrue(trim.videoView.isPlaying());
        // Playing starts at the left end of the slice.
        assertEquals(10800, trim.videoView.getCurrentPosition());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(trim.videoView.isPlaying());
        trim.videoView.seekTo(bar.getRightProgress());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        // Within 50 ms of reaching the right end the player stops, so only the slice plays.
        assertFalse(trim.videoView.isPlaying());
    }

    @Test
    public void eachFormatButtonConvertsTheSlice() throws Exception {
        VideoTrimActivity trim = preparedTrimScreen("clip.mp4", Host.makeVideo("clip.mp4"));
        VideoSliceSeekBar bar = trim.sliceSeekBar;
        // The touch at 0 moves the left handle to about 6000, then the touch at the right edge
        // moves the right handle to about 8400; the handle radius makes both values approximate.
        Host.drag(bar, 0, bar.getWidth() / 2f);
        Host.drag(bar, bar.getWidth(), bar.getWidth() * 0.7f);
        // About 2400 ms, and the integer division gives 2 s.
        assertEquals(2, AppConfig.sliceLength / 1000);
        int[] buttons = {R.id.imgWMV, R.id.imgAVI, R.id.imgMOV, R.id.imgMP4, R.id.imgMKV, R.id.imgFLV,
            R.id.img7, R.id.img8, R.id.img9};
        // Buttons img7, img8 and img9 give .3gp, .mov and .wmv.
        String[] extensions = {".wmv", ".avi", ".mov", ".mp4", ".mkv", ".flv", ".3gp", ".mov", ".wmv"};
        File mp4 = null;
        for (int i = 0; i < buttons.length; i++) {
            String[] before = convertedFiles();
            trim.findViewById(buttons[i]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // Each click must add exactly one convert file.
            assertEquals(before.length + 1, convertedFiles().length);
            for (String name : convertedFiles()) {
                if (!Arrays.asList(before).contains(name)) {
                    assertTrue(name, name.matches("convert\\d+\\" + extensions[i]));
                    // The .mp4 output is kept for ffprobe below.
                    mp4 = name.endsWith(".mp4") ? new File(folder, name) : mp4;
                }
            }
            assertTrue(ShadowToast.showedToast("Transcoding Status: Finished OK"));
        }
        // The command seeks to the left end and keeps the slice length, printed as 00:02.
        assertTrue(trim.ffmpegCommand, trim.ffmpegCommand.contains(
                " -ss " + VideoTrimActivity.formatTime(bar.getLeftProgress(), true) + " -t 00:02 "));
        // ffprobe prints the duration in seconds, which must be within 0.25 of 2.
        String seconds = Host.run("ffprobe", "-v", "error", "-show_entries", "format=duration",
                "-of", "csv=p=0", mp4.getPath());
        assertEquals(2.0, Double.parseDouble(seconds), 0.25);
        // After the last conversion the screen finishes and starts the album.
        assertTrue(trim.isFinishing());
        assertEquals(MyCreation.class.getName(), shadowOf(trim).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theSliceBarKeepsItsRangeAndGapAndIsBlockedWhilePlaying() throws Exception {
        VideoSliceSeekBar bar = preparedTrimScreen("clip.mp4", Host.makeVideo("clip.mp4")).sliceSeekBar;
        bar.setLeftProgress(-500);
        bar.setRightProgress(Host.CLIP_MS + 500);
        // -500 is raised to 0 and 12500 is lowered to 12000.
        assertEquals(0, bar.getLeftProgress());
        assertEquals(Host.CLIP_MS, bar.getRightProgress());
        bar.setRightProgress(100);
        // The right end can't come nearer than 1200 to the left end at 0.
        assertEquals(1200, bar.getRightProgress());

        // Restores the right end so the left handle has room to move.
        bar.setRightProgress(Host.CLIP_MS);
        VideoTrimActivity trim = (VideoTrimActivity) bar.getContext();
        trim.playPauseButton.performClick();
        Host.drag(bar, 0, bar.getWidth() / 2f);
        // While playing, the slice is blocked and the drag is ignored; after the pause at 808 the
        // left end moves to about half, 6000.
        assertEquals(0, bar.getLeftProgress());
        trim.playPauseButton.performClick();
        Host.drag(bar, 0, bar.getWidth() / 2f);
        assertEquals(Host.CLIP_MS / 2, bar.getLeftProgress(), 500);
    }

    @Test
    public void timesShowMinutesAndSecondsWithoutHours() {
        // 125500 ms is 2 min 5.5 s: 02:05 padded, 2:05 not padded; 3725000 ms is 62 min 5 s, and
        // the minutes are not turned into hours.
        assertEquals("02:05", VideoTrimActivity.formatTime(125500, true));
        assertEquals("2:05", VideoTrimActivity.formatTime(125500, false));
        assertEquals("62:05", VideoTrimActivity.formatTime(3725000, true));
        assertEquals("02:05", Video_preview.formatTime(125500, true));
        assertEquals("2:05", Video_preview.formatTime(125500, false));
    }

    @Test
    public void aVideoThatFfmpegCantReadFailsWithTheLogHint() throws Exception {
        File broken = new File(Host.context().getCacheDir(), "broken.mp4");
        // Four bytes that ffmpeg can't read as a video.
        Files.write(broken.toPath(), new byte[] {1, 2, 3, 4});
        VideoTrimActivity trim = preparedTrimScreen("broken.mp4", broken);
        trim.findViewById(R.id.imgMKV).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowToast.showedToast("Transcoding Status: Failed"));
        // The last toast points to the log file of the run.
        assertEquals("Check: " + trim.logFilePath + " for more information.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aNameWithASpaceIsRefused() throws Exception {
        // Picking a display name with a space works, but converting is refused and no output is
        // made.
        VideoTrimActivity trim = preparedTrimScreen("my clip.mp4", Host.makeVideo("clip.mp4"));
        trim.findViewById(R.id.imgAVI).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Please Remove your Space from Video File Name....!", ShadowToast.getTextOfLatestToast());
        assertArrayEquals(new String[0], convertedFiles());
    }
}

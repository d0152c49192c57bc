package norravio.videoconverter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The start: Robolectric plays the host, starting the manifest's launcher activity as Android does,
 * and its window is written to target/home.png. Run with: mvn test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws IOException {
        Activity activity = Host.launch();
        // Absolute, so the printed path can be opened from anywhere.
        File png = new File("target/home.png").getAbsoluteFile();
        screenshot(activity, png);
        System.out.println(activity.getClass().getSimpleName() + " is showing; its screen is in " + png);
    }

    static void screenshot(Activity activity, File png) throws IOException {
        View window = activity.getWindow().getDecorView();
        // The decor view has its size from the activity's setup; native graphics mode makes draw
        // produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality of 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}

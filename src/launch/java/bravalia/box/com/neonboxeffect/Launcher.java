/*
 * Renders the app's start screen without a device. Robolectric creates and resumes StartScreen,
 * and the main looper is advanced so that start-up work can finish. The window's whole view tree
 * is then drawn into a bitmap and saved as a PNG. Nothing is asserted, so the run passes unless a
 * step throws.
 */
package bravalia.box.com.neonboxeffect;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The host's part: Robolectric builds SS and StartScreen as the manifest joins them, start-up
 * runs, and the home screen is written to target/home-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

    @Test
    public void start() throws Exception {
        // setup() takes the activity through create, start, resume and visible, so its views are
        // laid out before the loop below.
        StartScreen screen = Robolectric.buildActivity(StartScreen.class).setup().get();
        // 100 rounds advance the looper clock by 5 s in all; the 10 ms real sleeps give threads
        // outside the looper time to post their results.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        View root = screen.getWindow().getDecorView();
        // The decor view must have a non-zero size by now, because createBitmap throws on a zero
        // width or height.
        Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        // The path is relative to the working directory, and FileOutputStream does not create
        // folders, so target must already exist.
        File png = new File("target/home-screen.png");
        FileOutputStream out = new FileOutputStream(png);
        // PNG is lossless, so the quality argument of 100 has no effect.
        picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("Home screen: " + png.getAbsolutePath());
    }
}

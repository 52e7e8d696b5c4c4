/*
 * Prepares each test in a fixed order. @Before clears the static ad-SDK flags left by earlier
 * tests, sends AsyncTasks to a paused executor and starts a fresh local effect service. A test
 * then builds screens, which run their start-up and are afterwards pointed at that service. settle
 * drives the background queue and the main looper until a condition holds, and @After stops the
 * service.
 */
package bravalia.box.com.neonboxeffect;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import neonservice.EffectService;

/**
 * Shared set-up: a fresh SS, the network switch, the service replacement and a loop that lets the
 * app's background work and the main looper run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
abstract class Harness {

    /**
     * A new service each test, started in freshApp and stopped in stopService.
     */
    EffectService service;
    /** AsyncTasks wait here until settle() runs them, so a test can point the app first. */
    final PausedExecutorService background = new PausedExecutorService();

    @Before
    public void freshApp() throws Exception {
        // These flags are static, so they survive from one test to the next in the same JVM unless
        // reset here.
        com.google.android.gms.ads.reward.RewardedVideoAd.videoReady = false;
        com.google.android.gms.ads.AdLoader.nativeAd = null;
        com.startapp.android.publish.adsCommon.StartAppAd.videoReady = false;
        com.unity3d.ads.UnityAds.videoReady = false;
        // From here on, every AsyncTask the app starts waits in background until settle calls
        // runAll.
        ShadowPausedAsyncTask.overrideExecutor(background);
        service = EffectService.start(0);
    }

    @After
    public void stopService() {
        service.stop();
    }

    /** Sets the service fields, as DEVELOPERS.md says tests do. */
    void pointAtService() {
        String base = service.baseUrl();
        // Each entry is a location on the local service. Index 4 is the prefix of result picture
        // URLs, as serviceAnswersAreRead checks, and index 5 becomes the effect client's base.
        SS.keys = new String[] {"", "", "", "", base + "results/", base + "effect/",
                base + "thumbs/", base + "frames/", base, "config", "ads/"};
        // EffectClient keeps its own copy of the base, so it is set alongside keys.
        i.EffectClient.baseUrl = SS.keys[5];
        SS.getInstance().imageBaseUrl = base + "logos/";
    }

    static void online(boolean on) {
        ConnectivityManager cm = RuntimeEnvironment.getApplication()
                .getSystemService(ConnectivityManager.class);
        // Clearing first means online(false) leaves no active network at all.
        shadowOf(cm).setActiveNetworkInfo(null);
        if (on) {
            // A connected Wi-Fi network, registered both as the active network and under
            // TYPE_WIFI, so either lookup finds it.
            NetworkInfo up = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                    ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
            shadowOf(cm).setActiveNetworkInfo(up);
            shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, up);
        }
    }

    /** Runs queued tasks and the main looper until done, for at most 20 s. */
    void settle(BooleanSupplier done) throws InterruptedException {
        // done is checked before every round, so a condition that already holds runs nothing. Each
        // round runs every queued task, advances the looper clock by 50 ms and sleeps 10 ms of
        // real time for the HTTP client's own threads.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            background.runAll();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
    }

    /** A start screen, pointed at the service after its start-up. */
    StartScreen startScreen() {
        StartScreen screen = Robolectric.buildActivity(StartScreen.class).setup().get();
        // Called after setup, so these values replace whatever the start-up wrote; start-up's
        // AsyncTasks are still paused at that point.
        pointAtService();
        return screen;
    }

    /** The editor as StartScreen opens it after a crop. */
    RectEditActivity editor() throws Exception {
        startScreen();
        // Set before the editor is built because the editor shows SS's bitmap on creation, and the
        // first editor test checks it is that same object.
        SS.getInstance().bitmap = Bitmap.createBitmap(picture(200, 200));
        // The editor is built in the same state StartScreen leaves, since startScreen ran first.
        return Robolectric.buildActivity(RectEditActivity.class).setup().get();
    }

    /** A picture with edges: a dark ground with a bright disc. */
    static Bitmap picture(int width, int height) {
        Bitmap b = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(b);
        canvas.drawColor(Color.rgb(40, 60, 200));
        Paint paint = new Paint();
        paint.setColor(Color.WHITE);
        // A white disc of radius min/3 on a blue ground (red 40): for 200×200 the disc has a
        // radius of about 66.7 around (100, 100), so the centre pixel is white.
        canvas.drawCircle(width / 2f, height / 2f, Math.min(width, height) / 3f, paint);
        return b;
    }

    static File pictureFile(int width, int height) throws Exception {
        // A PNG of the same picture in a temporary file, for tests that need a file path.
        File file = File.createTempFile("photo", ".png");
        FileOutputStream out = new FileOutputStream(file);
        picture(width, height).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return file;
    }

    /** Lets the activity receive the result of the activity it started last. */
    static Intent next(Activity activity) {
        // Returns the oldest started Intent not yet taken and removes it from the shadow's queue,
        // or null when none is left.
        return shadowOf(activity).getNextStartedActivity();
    }
}

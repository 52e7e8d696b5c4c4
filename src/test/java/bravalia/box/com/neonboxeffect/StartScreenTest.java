/*
 * Tests the start screen under Robolectric. At launch it fills the shared SS application with lock
 * tokens, the name, the display width, the typeface, the ad config and the downloaded banner
 * images. Gallery and camera picks go through permission prompts and a UCrop square crop before
 * RectEditActivity opens. Other tests cover the offline warning, the rate, share and my-pictures
 * buttons, the exit dialog and the ad-config parser. answer() and crop() play the system
 * permission dialog and the crop screen, passing their results back with receiveResult in the
 * order the screen asked for them.
 */
package bravalia.box.com.neonboxeffect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import java.io.File;
import java.io.FileInputStream;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

public class StartScreenTest extends Harness {

    /**
     * Order matters: answer() returns one result per name, in this order.
     */
    static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};
    static final String STORE = "details?id=bravalia.box.com.neonboxeffect";

    @Test
    public void launchStoresLocksAndLoadsTheAdConfig() throws Exception {
        StartScreen screen = startScreen();
        SS app = SS.getInstance();
        // the screens share the running application, not a copy without a context
        assertEquals(RuntimeEnvironment.getApplication(), app);
        // The banner images arrive asynchronously, so the test waits until two local files exist
        // before checking the rest.
        settle(() -> app.localImageFiles.size() == 2);

        // The stored lock is Arrays.toString of the tokens, so its opening shows 1 at slots 4, 9
        // and 13.
        assertTrue(SS.loadLock().startsWith("[0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0, 0, 0, 1,"));
        assertEquals(util.AppConfig.defaultName, SS.loadName());
        assertEquals(screen.getResources().getDisplayMetrics().widthPixels, app.designWidth);
        assertNotNull(app.typeface);
        assertEquals(Arrays.asList("com.example.neon.one", "com.example.neon.two"), app.bannerUrls);
        assertEquals("ca-app-pub-0000000000000000/1111111111", app.bannerAdUnitId);
        assertTrue(new File(app.localImageFiles.get(0)).length() > 0);
        settle(() -> ((ImageView) screen.findViewById(R.id.banner_ad)).getDrawable() != null);
        assertNotNull(((ImageView) screen.findViewById(R.id.banner_ad)).getDrawable());
        // Running the queued main-thread work lets layout happen, so the bar has a measured
        // height.
        shadowOf(Looper.getMainLooper()).idle();
        // the house banner keeps its bar's height, whatever the picture's shape
        assertTrue(screen.bottomButtonLayout.getHeight() > 0);
    }

    @Test
    public void launchOfflineWarns() {
        // With the network reported down, launch both shows the alert dialog and toasts.
        online(false);
        startScreen();
        assertEquals("You are not connected with Internet, Please check your Internet.",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals("No Internet Connection!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void galleryAsksPermissionThenCropsASquareForTheEditor() throws Exception {
        // Robolectric's storage is "removed" unless set, a device's is mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        StartScreen screen = startScreen();
        screen.galleryButton.performClick();
        answer(screen, true);
        IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        // 200 is the gallery pick's request code; the camera uses 100 and the crop 159.
        assertEquals(200, pick.requestCode);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());

        // The test hands back a 300x200 picture, and the crop cuts a square the size of the
        // shorter side, 200x200.
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(pictureFile(300, 200))));
        Bitmap cut = BitmapFactory.decodeFile(UCrop.getOutput(crop(screen)).getPath());
        assertEquals(200, cut.getWidth());
        assertEquals(200, cut.getHeight());
        // Robolectric's MediaStore.getBitmap gives a blank 100x100 bitmap for any Uri.
        assertNotNull(SS.getInstance().bitmap);
        assertEquals(RectEditActivity.class.getName(), next(screen).getComponent().getClassName());
    }

    @Test
    public void galleryMistakesOpenNoEditor() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        StartScreen screen = startScreen();
        screen.galleryButton.performClick();
        // A denial ends the flow, so nothing else is started.
        answer(screen, false);
        assertNull(next(screen));

        // An unreadable pick makes the crop cancel.
        screen.galleryButton.performClick();
        answer(screen, true);
        shadowOf(screen).receiveResult(next(screen), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(new File("/missing.png"))));
        crop(screen);
        // A cancelled crop starts no editor.
        assertNull(next(screen));

        // Offline, the button toasts before asking for any permission, so neither a prompt nor a
        // pick is started.
        online(false);
        screen.galleryButton.performClick();
        assertEquals("Please check your internet connection!", ShadowToast.getTextOfLatestToast());
        assertNull(next(screen));
    }

    @Test
    public void cameraPictureIsCroppedForTheEditor() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The permissions are granted up front, so the camera click starts the capture with no
        // prompt.
        shadowOf(app).grantPermissions(STORAGE);
        StartScreen screen = startScreen();
        screen.cameraButton.performClick();
        IntentForResult shot = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(100, shot.requestCode);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.intent.getAction());
        // The camera writes to this MediaStore Uri instead of returning data, which is why the
        // result below carries a null intent.
        Uri output = shot.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertTrue(output.toString().startsWith(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString()));

        // Robolectric's content resolver then serves a 120x160 picture at that Uri for the crop to
        // read.
        shadowOf(app.getContentResolver()).registerInputStream(output,
                new FileInputStream(pictureFile(120, 160)));
        shadowOf(screen).receiveResult(shot.intent, Activity.RESULT_OK, null);
        crop(screen);
        assertEquals(RectEditActivity.class.getName(), next(screen).getComponent().getClassName());
    }

    @Test
    public void rateOpensTheStoreOrElseItsWebPage() {
        StartScreen screen = startScreen();
        // appButtons[0] rates the app; unchecked by default, the market intent counts as started.
        screen.appButtons[0].performClick();
        assertEquals("market://" + STORE, next(screen).getDataString());

        Application app = RuntimeEnvironment.getApplication();
        String web = "http://play.google.com/store/apps/" + STORE;
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = browser.activityInfo.name = "browser";
        // Only the web page resolves; with checkActivities on, the market intent throws
        // ActivityNotFoundException and the screen starts the web page.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
        shadowOf(app).checkActivities(true);
        screen.appButtons[0].performClick();
        assertEquals(web, next(screen).getDataString());
    }

    @Test
    public void shareSendsTheStoreLink() {
        StartScreen screen = startScreen();
        // appButtons[1] starts a chooser around an ACTION_SEND whose text holds the web store
        // link.
        screen.appButtons[1].performClick();
        Intent chooser = next(screen);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)
                .contains("http://play.google.com/store/apps/" + STORE));
    }

    @Test
    public void myPicturesOpensTheGridAfterThePermission() {
        StartScreen screen = startScreen();
        // appButtons[2] opens the grid: the first click goes through the prompt, and the second,
        // with the permissions granted, goes straight to the grid.
        screen.appButtons[2].performClick();
        answer(screen, true);
        assertEquals(DownloadGrid.class.getName(), next(screen).getComponent().getClassName());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        screen.appButtons[2].performClick();
        assertEquals(DownloadGrid.class.getName(), next(screen).getComponent().getClassName());
    }

    @Test
    public void backShowsTheExitDialog() {
        StartScreen screen = startScreen();
        screen.onBackPressed();
        assertTrue(screen.exitDialog.isShowing());
        assertEquals(screen.exitDialog, ShadowDialog.getLatestDialog());
        assertNotNull(screen.rateButton.getAnimation());

        // Later dismisses the dialog and keeps the screen running.
        screen.exitDialog.findViewById(R.id.later).performClick();
        assertFalse(screen.exitDialog.isShowing());
        assertFalse(screen.isFinishing());

        screen.onBackPressed();
        // The dialog's rate button opens the same market link as appButtons[0].
        screen.rateButton.performClick();
        assertEquals("market://" + STORE, next(screen).getDataString());
        screen.exitDialog.findViewById(R.id.exit).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void firstRunLocksAreStoredAndReadBack() {
        startScreen();
        // On first run the tokens hold 1 at the listed slots and at every slot from 56 to 149, and
        // 0 elsewhere.
        String[] tokens = SS.getInstance().tokens;
        List<Integer> locked = Arrays.asList(4, 9, 13, 18, 23, 28, 33, 38, 43, 48, 53);
        assertEquals(150, tokens.length);
        for (int i = 0; i < tokens.length; i++) {
            assertEquals("slot " + i, locked.contains(i) || i >= 56 ? "1" : "0", tokens[i]);
        }
        assertEquals(Arrays.toString(tokens), SS.loadLock());

        // After slot 4 is unlocked and saved, a restart must read back the stored tokens instead
        // of the first-run defaults.
        tokens[4] = "0";
        SS.saveLock(Arrays.toString(tokens));
        startScreen();
        assertEquals(Arrays.asList(tokens), Arrays.asList(SS.getInstance().tokens));
    }

    @Test
    public void adDataIsSortedAndIdsComeFromEntryZero() throws Exception {
        StartScreen screen = startScreen();
        SS app = SS.getInstance();
        List<String> defaults = ids(app);
        // Entry 0 has no ad unit ids; the second has two kinds, and "ads" is checked first.
        screen.adData = new JSONArray("[{int:1,package:p1,logo:l1},{ads:1,int:1,package:p2,"
                + "logo:l2},{ntv_big:1,package:p3,logo:l3},{ntv_small:1,package:p4,logo:l4},"
                + "{package:p5,logo:l5}]");
        // Each entry goes to one list by its kind key: ads to banner, int to pending, ntv_big to
        // native slot, ntv_small to extra.
        screen.parseAdData();
        assertEquals(Arrays.asList("p2", "l2", "p1", "l1", "p3", "l3", "p4", "l4"), Arrays.asList(
                app.bannerUrls.get(0), app.bannerImageUrls.get(0), app.pendingUrls.get(0),
                app.pendingPaths.get(0), app.nativeSlotUrls.get(0), app.nativeImageUrls.get(0),
                app.extraStrings.get(0), app.extraNames.get(0)));
        // A product of 1 means all four lists hold exactly one entry, so p2 was added once and p5,
        // with no kind key, went nowhere.
        assertEquals(1, app.bannerUrls.size() * app.pendingUrls.size()
                * app.nativeSlotUrls.size() * app.extraStrings.size());
        // Ad unit ids are read only from entry 0, so an entry 0 without them leaves the ids as
        // they were.
        assertEquals(defaults, ids(app));

        screen.adData = new JSONArray("[{ads:1,package:p6,logo:l6,banner:b,interstitial:i,"
                + "video:v,native:n,fb_inter:f}]");
        screen.parseAdData();
        // Entry 0 now carries banner, interstitial, video, native and fb_inter, which become the
        // five ids in that order.
        assertEquals(Arrays.asList("b", "i", "v", "n", "f"), ids(app));
    }

    /** Runs the crop that the screen started, hands its result back and returns it. */
    private static Intent crop(StartScreen screen) {
        Intent request = next(screen);
        assertEquals(159, shadowOf(screen).getNextStartedActivityForResult().requestCode);
        // The result is read right after setup, so the test relies on UCropActivity setting it
        // during setup; an unreadable source gives a cancel.
        Activity crop = Robolectric.buildActivity(UCropActivity.class, request).setup().get();
        Intent result = shadowOf(crop).getResultIntent();
        shadowOf(screen).receiveResult(request, shadowOf(crop).getResultCode(), result);
        return result;
    }

    /** Answers the storage permission prompt that the screen opened. */
    private static void answer(StartScreen screen, boolean yes) {
        // The prompt arrives as an ACTION_REQUEST_PERMISSIONS intent; a result carrying the names
        // and grant codes makes the activity's permission callback run.
        Intent prompt = next(screen);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, prompt.getAction());
        int answer = yes ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
        // Both permissions get the same answer, one int per name in STORAGE order.
        shadowOf(screen).receiveResult(prompt, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", STORAGE)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS",
                        new int[] {answer, answer}));
    }

    /**
     * The five ad unit ids in a fixed order, for comparing before and after a parse.
     */
    private static List<String> ids(SS app) {
        return Arrays.asList(app.bannerAdUnitId, app.interstitialAdUnitId, app.videoAdUnitId,
                app.nativeAdUnitId, app.facebookPlacementId);
    }
}

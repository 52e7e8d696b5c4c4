/*
 * Tests how a locked effect is unlocked by watching a rewarded video, and how the app's ads
 * behave. RectEditActivity starts VideoScreen for a result, and VideoScreen polls the AdMob, Unity
 * and StartApp classes through their static videoReady flags. An OK result clears the effect's
 * token in the shared SS and saves the lock string. Other tests cover the banner bar, the store
 * links of the house banner, native slot and house interstitial, a native ad from AdLoader, the
 * tap count that asks for an ad and the cooldown after an ad is shown.
 */
package bravalia.box.com.neonboxeffect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.android.gms.ads.MediaContent;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

public class UnlockAndAdsTest extends Harness {

    @Test
    public void watchingARewardedVideoUnlocksTheEffect() throws Exception {
        RectEditActivity editor = editor();
        // Slot 4 is locked on first run, so its icon shows and a tap asks for a video.
        assertEquals(View.VISIBLE, editor.lockIcon[4].getVisibility());
        editor.effectIcon[4].performClick();
        ShadowActivity.IntentForResult request = shadowOf(editor).getNextStartedActivityForResult();
        // 701 is the request code for the video screen.
        assertEquals(701, request.requestCode);
        assertEquals(VideoScreen.class.getName(), request.intent.getComponent().getClassName());

        VideoScreen video = Robolectric.buildActivity(VideoScreen.class, request.intent).setup().get();
        // Set after the screen is built, so the Watch Ad tap below finds a video ready and the
        // screen finishes with RESULT_OK.
        com.google.android.gms.ads.reward.RewardedVideoAd.videoReady = true;
        video.findViewById(R.id.rate).performClick();
        assertTrue(video.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(video).getResultCode());

        // The unlock happens only when the editor handles this OK result: it toasts, sets token 4
        // to 0, saves the lock and hides the icon.
        shadowOf(editor).receiveResult(request.intent, Activity.RESULT_OK, null);
        assertEquals("Congratulations, You have unlocked new Effect!", ShadowToast.getTextOfLatestToast());
        assertEquals("0", SS.getInstance().tokens[4]);
        assertTrue(SS.loadLock().startsWith("[0, 0, 0, 0, 0, 0,"));
        assertEquals(View.GONE, editor.lockIcon[4].getVisibility());
    }

    @Test
    public void unityAndStartAppVideosUnlockToo() throws Exception {
        startScreen(); // its onCreate registers the Unity listener that answers VideoScreen.handler
        com.unity3d.ads.UnityAds.videoReady = true;
        VideoScreen unity = watchAd();
        // Unity answers through a handler, so the test waits for the screen to finish.
        settle(unity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(unity).getResultCode());

        com.startapp.android.publish.adsCommon.StartAppAd.videoReady = true;
        VideoScreen startApp = watchAd();
        settle(startApp::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(startApp).getResultCode());
        assertEquals(6, startApp.tickCount); // StartApp is only tried after five polls
    }

    @Test
    public void closingTheVideoScreenKeepsTheLock() throws Exception {
        RectEditActivity editor = editor();
        editor.effectIcon[4].performClick();
        Intent intent = shadowOf(editor).getNextStartedActivityForResult().intent;
        VideoScreen video = Robolectric.buildActivity(VideoScreen.class, intent).setup().get();
        video.findViewById(R.id.later).performClick();
        assertTrue(video.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(video).getResultCode());

        // A cancelled result leaves token 4 at 1 and the icon shown.
        shadowOf(editor).receiveResult(intent, Activity.RESULT_CANCELED, null);
        assertEquals("1", SS.getInstance().tokens[4]);
        assertEquals(View.VISIBLE, editor.lockIcon[4].getVisibility());
    }

    @Test
    public void noVideoOrNoNetworkTellsTheUser() throws Exception {
        startScreen();
        VideoScreen waiting = watchAd();
        // With no video ready anywhere, polling runs until the ninth tick gives up with a toast
        // and leaves the screen open.
        settle(() -> waiting.tickCount > 8);
        assertEquals(9, waiting.tickCount);
        assertEquals("Sorry! No video available. Please try again!", ShadowToast.getTextOfLatestToast());
        assertFalse(waiting.isFinishing());

        online(false);
        // Offline, the tap toasts and finishes at once with RESULT_CANCELED, without polling.
        VideoScreen offline = watchAd();
        assertEquals("Please check your internet connection!", ShadowToast.getTextOfLatestToast());
        assertTrue(offline.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(offline).getResultCode());
    }

    @Test
    public void bannerBarShowsOnceTheBannerLoads() throws Exception {
        startScreen();
        SS.getInstance().bitmap = picture(200, 200);
        ActivityController<RectEditActivity> controller =
                Robolectric.buildActivity(RectEditActivity.class).create();
        FrameLayout bar = controller.get().findViewById(R.id.adbar);
        // The bar stays hidden until the banner reports a load.
        assertEquals(View.GONE, bar.getVisibility());
        shadowOf(Looper.getMainLooper()).idle(); // the banner listener's 123 arrives
        assertEquals(View.VISIBLE, bar.getVisibility());
    }

    @Test
    public void houseBannerAndNativeSlotOpenTheirStorePages() throws Exception {
        StartScreen screen = startScreen();
        SS app = SS.getInstance();
        settle(() -> app.localImageFiles.size() == 2);
        ImageView banner = screen.findViewById(R.id.banner_ad);
        settle(() -> banner.getDrawable() != null);
        // The house banner opens the store page for the banner URL at the current sliderIndex.
        banner.performClick();
        assertStorePage(app.bannerUrls.get(app.sliderIndex));

        FrameLayout slot = screen.findViewById(R.id.adbar_native);
        // With no native ad set, the AdLoader class reports no fill, so after the timer the slot
        // holds a placeholder image linked to the native slot URL at nativeIndex.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3)); // NativeAdTimer
        ImageView placeholder = (ImageView) slot.getChildAt(0);
        settle(() -> placeholder.getDrawable() != null);
        assertNotNull(placeholder.getDrawable());
        placeholder.performClick();
        assertStorePage(app.nativeSlotUrls.get(app.nativeIndex));
    }

    @Test
    public void aLoadedNativeAdFillsTheStartScreensSlot() throws Exception {
        // Set before startScreen(), so the AdLoader class hands this ad to the screen's native
        // listener instead of failing.
        com.google.android.gms.ads.AdLoader.nativeAd = new UnifiedNativeAd() {
            public VideoController getVideoController() { return new VideoController(); }
            public MediaContent getMediaContent() { return null; }
            public String getHeadline() { return "Neon Frames"; }
            public String getBody() { return "Glowing frames for photos"; }
            public String getCallToAction() { return "Install"; }
            public NativeAd.Image getIcon() { return null; }
            public String getPrice() { return "Free"; }
            public Double getStarRating() { return 4.5; }
        };
        StartScreen screen = startScreen();
        settle(() -> SS.getInstance().localImageFiles.size() == 2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3)); // NativeAdTimer

        FrameLayout slot = screen.findViewById(R.id.adbar_native);
        UnifiedNativeAdView ad = (UnifiedNativeAdView) slot.getChildAt(0);
        assertEquals("Neon Frames", ((TextView) ad.getHeadlineView()).getText().toString());
        assertEquals("Glowing frames for photos", ((TextView) ad.getBodyView()).getText().toString());
        assertEquals("Install", ((Button) ad.getCallToActionView()).getText().toString());
        assertEquals("Free", ((TextView) ad.getPriceView()).getText().toString());
        assertEquals(4.5f, ((RatingBar) ad.getStarRatingView()).getRating(), 0f);
        assertEquals(View.INVISIBLE, ad.getIconView().getVisibility()); // the ad has no icon
    }

    @Test
    public void houseInterstitialShowsALogoAndOpensItsStorePage() throws Exception {
        startScreen();
        SS app = SS.getInstance();
        settle(() -> app.localImageFiles.size() == 2);
        // Built with no intent; it shows a downloaded logo whose click opens the pending URL at
        // localImageIndex.
        AdsInterstitial promo = Robolectric.buildActivity(AdsInterstitial.class).setup().get();
        ImageView img = promo.findViewById(R.id.img);
        settle(() -> img.getDrawable() != null);
        assertNotNull(img.getDrawable());
        img.performClick();
        assertStorePage(app.pendingUrls.get(app.localImageIndex));
        promo.findViewById(R.id.close).performClick();
        assertTrue(promo.isFinishing());
    }

    @Test
    public void effectTapsAskForAnAdEveryFrequencyPlusOneTimes() throws Exception {
        RectEditActivity editor = editor();
        SS app = SS.getInstance();
        // With frequency 2, taps count 1, then 2, and the third resets the count to 0, so every
        // third tap asks for an ad.
        app.adFrequency = 2;
        app.loadCount = 0;
        editor.effectIcon[0].performClick();
        editor.effectIcon[0].performClick();
        assertEquals(2, app.loadCount);
        editor.effectIcon[0].performClick();
        assertEquals(0, app.loadCount);
    }

    @Test
    public void aShownAdStartsAnEighteenSecondCooldown() {
        StartScreen screen = startScreen();
        SS app = SS.getInstance();
        // Showing an ad turns adsEnabled off and starts adCooldownTimer.
        app.loadAdmobInterstitial(screen);
        assertTrue(app.showAdmobInterstitial(screen));
        assertFalse(app.adsEnabled);

        CountDownTimer cooldown = app.adCooldownTimer;
        // While adsEnabled is off, no call may show an ad, since showing one would replace the
        // timer.
        for (int i = 0; i < 20; i++) {
            app.maybeShowAd(screen, false); // any ad shown would restart the cooldown
        }
        assertSame(cooldown, app.adCooldownTimer);

        // Still off at 17 seconds, on by 18.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(17));
        assertFalse(app.adsEnabled);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(app.adsEnabled);
    }

    /** A video screen after a tap on Watch Ad. */
    private static VideoScreen watchAd() {
        // Built with no extras; R.id.rate is the Watch Ad button.
        VideoScreen video = Robolectric.buildActivity(VideoScreen.class).setup().get();
        video.findViewById(R.id.rate).performClick();
        return video;
    }

    private static void assertStorePage(String packageName) {
        // Read from the application's started list; the store intent must also carry
        // FLAG_ACTIVITY_NEW_TASK.
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("market://details?id=" + packageName, store.getDataString());
        assertTrue((store.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }
}

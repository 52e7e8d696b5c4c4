/*
 * Screen that offers to unlock an effect in exchange for watching a rewarded video. onCreate
 * starts loading a Google rewarded video and a StartApp video, and lays out the dialog-like view
 * in pixels scaled from settings. startTimer runs a one-second VideoScreenCountdownTimer; its
 * onFinish either shows the first ready ad or calls startTimer again. The screen finishes with
 * RESULT_OK in three ways: the reward listener's onRewarded, StartApp's onVideoCompleted, or
 * message 127 on the static handler. onDestroy stops any pending poll.
 */
package bravalia.box.com.neonboxeffect;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.VideoListener;

public class VideoScreen extends Activity implements VideoListener {

    /**
     * The countdown timer dismisses this when it shows an ad or gives up, and each dismiss call
     * there is wrapped in a try block.
     */
    ProgressDialog progressDialog;

    StartAppAd startAppAd;

    RewardedVideoAd rewardedVideoAd;

    CountDownTimer countDownTimer;

    SS settings = SS.getInstance();

    /**
     * Counts finished timer runs; onFinish increments it before checking anything. StartApp is
     * tried only from the 6th run onward (tickCount > 5), and the no-video toast appears from the
     * 9th run (tickCount > 8). At one second per run, that is about 6 s and 9 s.
     */
    int tickCount = 0;

    /**
     * Static, so code without a VideoScreen reference can post message 127. Each onCreate replaces
     * it with a handler bound to the newest instance.
     */
    public static Handler handler;

    /**
     * Created when the field is initialized, so it already exists when onCreate registers it with
     * rewardedVideoAd.
     */
    RewardedVideoAdListener rewardListener = new VideoScreenRewardListener(this);

    /**
     * Requests a Google rewarded video, and requests a StartApp rewarded video only if StartApp
     * reports none ready. Errors from the Google request are swallowed. If the StartApp isReady
     * check throws, loadAd is called anyway. The timer calls this again after giving up, so a
     * later attempt has fresh requests.
     */
    void loadAds() {

        try {
            rewardedVideoAd.loadAd(settings.videoAdUnitId, new AdRequest.Builder().build());
        } catch (Exception e) {
        }
        try {
            if (!startAppAd.isReady()) {
                startAppAd.loadAd(StartAppAd.AdMode.REWARDED_VIDEO);
            }
        } catch (Exception e) {
            startAppAd.loadAd(StartAppAd.AdMode.REWARDED_VIDEO);
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.exit);

        rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        rewardedVideoAd.setRewardedVideoAdListener(rewardListener);

        try {
            startAppAd = new StartAppAd(getApplicationContext());
            startAppAd.setVideoListener(this);
        } catch (Exception e) {
        }

        loadAds();

        LinearLayout mainLinear = (LinearLayout) findViewById(R.id.main_linear);

        TextView titleTV = (TextView) findViewById(R.id.title);
        TextView descTV = (TextView) findViewById(R.id.desc);
        LinearLayout buttonsLinear = (LinearLayout) findViewById(R.id.button_linear);
        TextView ignoreTV = (TextView) findViewById(R.id.exit);
        TextView watchTV = (TextView) findViewById(R.id.rate);
        TextView laterTV = (TextView) findViewById(R.id.later);

        // Text sizes are in pixels against a 720-wide design. At designWidth 1080 the title is
        // 1080*45/720 = 67 px, because integer division truncates 67.5.
        titleTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.designWidth * 45 / 720);
        descTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.designWidth * 35 / 720);

        ignoreTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.designWidth * 33 / 720);
        watchTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.designWidth * 33 / 720);
        laterTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.designWidth * 33 / 720);

        // Row height against a 1280-high design: designHeight 1920 gives 1920*100/1280 = 150 px.
        // The title and the button row both use this height.
        int height = settings.designHeight * 100 / 1280;

        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, height);
        lp.bottomMargin = settings.designHeight * 15 / 1280;
        titleTV.setLayoutParams(lp);

        // The button row takes 670/720 of the width, so designWidth 1080 gives 1005 px.
        int buttonWidth = settings.designWidth * 670 / 720;
        lp = new LayoutParams(buttonWidth, height);
        lp.bottomMargin = settings.designHeight * 15 / 1280;
        lp.topMargin = settings.designHeight * 55 / 1280;
        buttonsLinear.setLayoutParams(lp);

        // ignoreTV and laterTV share this one LayoutParams instance. watchTV gets its own below
        // because it adds a right margin.
        lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1);
        ignoreTV.setLayoutParams(lp);
        laterTV.setLayoutParams(lp);

        lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1);
        lp.rightMargin = settings.designWidth * 20 / 720;
        watchTV.setLayoutParams(lp);

        FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        flp.leftMargin = settings.designWidth * 10 / 720;
        flp.rightMargin = settings.designWidth * 10 / 720;
        mainLinear.setLayoutParams(flp);

        // Only Watch Ad and Close stay visible; the hidden ignore view still gets its listener
        // below.
        ignoreTV.setVisibility(View.GONE);

        titleTV.setText("Unlock Effect!");
        descTV.setText("Watch video ad to unlock new beautiful art effect.");

        watchTV.setText("Watch Ad");
        laterTV.setText("Close");

        ignoreTV.setOnClickListener(new VideoScreenIgnoreClickListener(this));
        watchTV.setOnClickListener(new VideoScreenLoadClickListener(this));
        laterTV.setOnClickListener(new VideoScreenCloseClickListener(this));

        // Rebuilt on each creation so message 127 reaches this instance and not an earlier one.
        handler = new Handler(new VideoScreenMessageHandler(this));

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A closed screen polls for no more videos.
        cancelTimer();
    }

    /**
     * StartApp's video-completed callback finishes the screen with RESULT_OK, the same result the
     * Google reward path sets.
     */
    @Override
    public void onVideoCompleted() {

        setResult(RESULT_OK);
        finish();
    }

    /**
     * Setting the reference to null after cancelling makes further calls do nothing, and lets
     * startTimer and onDestroy call this without checks.
     */
    void cancelTimer() {

        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * Any pending timer is cancelled first, so at most one VideoScreenCountdownTimer runs at a
     * time. With 1000 ms total and a 1000 ms interval, onFinish runs about one second after start.
     */
    void startTimer() {

        cancelTimer();

        countDownTimer = new VideoScreenCountdownTimer(this, 1000, 1000);
        countDownTimer.start();
    }
}

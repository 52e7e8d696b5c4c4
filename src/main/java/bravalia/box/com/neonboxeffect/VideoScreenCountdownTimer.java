package bravalia.box.com.neonboxeffect;

import android.os.CountDownTimer;
import android.widget.Toast;

import com.unity3d.ads.UnityAds;

/**
 * A one-shot 1 second timer. VideoScreen.startTimer restarts it to poll again.
 */
class VideoScreenCountdownTimer extends CountDownTimer {

    final VideoScreen screen;

    VideoScreenCountdownTimer(VideoScreen screen, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.screen = screen;
    }

    /**
     * Empty because the single interval equals the whole duration, so all the work is in onFinish.
     */
    @Override
    public void onTick(long millisUntilFinished) {

    }

    // Polls once per run until a rewarded video from one of the networks is ready
    @Override
    public void onFinish() {

        // Counts polls across restarts. With 1 second runs, tick 6 comes about 6 seconds in.
        screen.tickCount++;

        // Each poll tries the sources in a fixed order: the rewarded video ad first, then the
        // Unity Ads video, then the StartAppAd.
        if (screen.rewardedVideoAd.isLoaded()) {
            screen.cancelTimer();
            try {
                screen.progressDialog.dismiss();
            } catch (Exception e) {
            }
            screen.rewardedVideoAd.show();
        } else if (UnityAds.isReady("rewardedVideo")) {
            screen.cancelTimer();
            try {
                screen.progressDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            UnityAds.show(screen, "rewardedVideo");
        } else if (screen.tickCount > 5 && screen.startAppAd.isReady()) {
            screen.cancelTimer();
            try {
                screen.progressDialog.dismiss();
            } catch (Exception e) {
            }
            screen.startAppAd.showAd();
        } else if (screen.tickCount > 8) {
            try {
                screen.progressDialog.dismiss();
            } catch (Exception e) {
            }
            Toast toast = Toast.makeText(screen, "Sorry! No video available. Please try again!",
                    Toast.LENGTH_SHORT);
            toast.show();
            screen.loadAds();
        } else {
            screen.startTimer();
        }

    }
}

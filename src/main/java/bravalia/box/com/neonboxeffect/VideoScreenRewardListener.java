/*
 * Listens to the Google rewarded video for VideoScreen. Only onRewarded acts: it sets RESULT_OK
 * and finishes the screen, so closing the ad before the reward leaves the screen open. A load
 * failure is ignored here; the countdown timer checks isLoaded on each run and moves on to the
 * other sources.
 */
package bravalia.box.com.neonboxeffect;

import android.app.Activity;

import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

class VideoScreenRewardListener implements RewardedVideoAdListener {

    final VideoScreen screen;

    VideoScreenRewardListener(VideoScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onRewardedVideoAdLoaded() {
    }

    @Override
    public void onRewardedVideoAdOpened() {
    }

    @Override
    public void onRewardedVideoStarted() {
    }

    @Override
    public void onRewardedVideoAdClosed() {
    }

    @Override
    public void onRewarded(RewardItem reward) {
        screen.setResult(Activity.RESULT_OK);
        screen.finish();
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode) {
    }

    @Override
    public void onRewardedVideoCompleted() {
    }
}

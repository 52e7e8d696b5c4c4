// Stand-in for the AdMob SDK's RewardedVideoAd (ad service, not rebuilt): no video is ever ready
// unless a test sets videoReady; showing one then reports it watched to the end.
package com.google.android.gms.ads.reward;

import com.google.android.gms.ads.AdRequest;

public class RewardedVideoAd {

    /** Set only by a test's own call; each show sets it back to false. */
    public static boolean videoReady;

    // The SDK's "no fill" error code.
    private static final int ERROR_CODE_NO_FILL = 3;

    private RewardedVideoAdListener listener;

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(String adUnitId, AdRequest request) {
        if (listener == null) {
            return;
        }
        if (videoReady) {
            listener.onRewardedVideoAdLoaded();
        } else {
            listener.onRewardedVideoAdFailedToLoad(ERROR_CODE_NO_FILL);
        }
    }

    public boolean isLoaded() {
        return videoReady;
    }

    public void show() {
        if (!videoReady) {
            return;
        }
        videoReady = false;
        if (listener != null) {
            listener.onRewardedVideoAdOpened();
            listener.onRewardedVideoStarted();
            listener.onRewardedVideoCompleted();
            listener.onRewarded(new RewardItem() {
            });
            listener.onRewardedVideoAdClosed();
        }
    }
}

/*
 * AdMob interstitial listener that keeps an ad queued: when the shown ad closes, or a load fails,
 * it asks the shared application to build and load a fresh interstitial for the same activity.
 */
package bravalia.box.com.neonboxeffect;

import android.app.Activity;

import com.google.android.gms.ads.AdListener;

class InterstitialCloseListener extends AdListener {
    final SS app;
    final Activity activity;

    InterstitialCloseListener(SS app, Activity activity) {
        this.app = app;
        this.activity = activity;
    }

    @Override
    public void onAdClicked() {
        super.onAdClicked();
    }

    @Override
    public void onAdClosed() {
        super.onAdClosed();
        app.loadAdmobInterstitial(activity);
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        super.onAdFailedToLoad(errorCode);
        app.loadAdmobInterstitial(activity);
    }
}

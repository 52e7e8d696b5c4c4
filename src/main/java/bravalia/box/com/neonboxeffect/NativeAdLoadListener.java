/*
 * Stores each native ad the loader delivers in the shared application's nativeAd, replacing the
 * previous one, for populateNativeAd to display.
 */
package bravalia.box.com.neonboxeffect;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

class NativeAdLoadListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    final SS app;

    NativeAdLoadListener(SS app) {
        this.app = app;
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {
        app.nativeAd = ad;
    }
}

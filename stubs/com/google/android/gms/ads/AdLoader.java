// Stand-in for the AdMob SDK's AdLoader (ad service, not rebuilt): a native-ad load never fills
// unless a test sets nativeAd; a load then hands that ad to the app's listener.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

public class AdLoader {

    /** Set only by a test's own call, with an ad the test builds. */
    public static UnifiedNativeAd nativeAd;

    // The SDK's "no fill" error code.
    private static final int ERROR_CODE_NO_FILL = 3;

    private final AdListener adListener;
    private final UnifiedNativeAd.OnUnifiedNativeAdLoadedListener nativeAdListener;

    AdLoader(AdListener adListener, UnifiedNativeAd.OnUnifiedNativeAdLoadedListener nativeAdListener) {
        this.adListener = adListener;
        this.nativeAdListener = nativeAdListener;
    }

    public void loadAd(AdRequest request) {
        // Calls back at once on the caller's thread, where the SDK loads over the network and
        // calls back later.
        if (nativeAd != null && nativeAdListener != null) {
            nativeAdListener.onUnifiedNativeAdLoaded(nativeAd);
        } else if (adListener != null) {
            adListener.onAdFailedToLoad(ERROR_CODE_NO_FILL);
        }
    }

    public static class Builder {

        private AdListener adListener;
        private UnifiedNativeAd.OnUnifiedNativeAdLoadedListener nativeAdListener;

        /**
         * Context and ad unit id are ignored.
         */
        public Builder(Context context, String adUnitId) {
        }

        public Builder forUnifiedNativeAd(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener) {
            this.nativeAdListener = listener;
            return this;
        }

        /**
         * Options are dropped here, where the SDK applies them to the loaded ad.
         */
        public Builder withNativeAdOptions(NativeAdOptions options) {
            return this;
        }

        public Builder withAdListener(AdListener adListener) {
            this.adListener = adListener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(adListener, nativeAdListener);
        }
    }
}

// Stand-in for the Facebook Audience Network SDK's InterstitialAd (ad service, not rebuilt): loads
// at once; a loaded ad shows once.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd {

    private boolean loaded;

    /**
     * Context and placement id are ignored; the real ad loads by them.
     */
    public InterstitialAd(Context context, String placementId) {
    }

    public void loadAd() {
        loaded = true;
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public boolean show() {
        boolean shown = loaded;
        loaded = false;
        return shown;
    }
}

// Stand-in for the StartApp SDK's StartAppAd (ad service, not rebuilt): shows no interstitial; no
// rewarded video is ever ready unless a test sets videoReady, and showing one then completes it.
package com.startapp.android.publish.adsCommon;

import android.content.Context;

public class StartAppAd {

    /** Set only by a test's own call; each show sets it back to false. */
    public static boolean videoReady;

    private VideoListener videoListener;

    public StartAppAd(Context context) {
    }

    public static void showAd(Context context) {
    }

    public static void disableAutoInterstitial() {
    }

    public void setVideoListener(VideoListener videoListener) {
        this.videoListener = videoListener;
    }

    public void loadAd(AdMode adMode) {
    }

    public boolean isReady() {
        return videoReady;
    }

    public void showAd() {
        if (!videoReady) {
            return;
        }
        videoReady = false;
        if (videoListener != null) {
            videoListener.onVideoCompleted();
        }
    }

    public enum AdMode {
        REWARDED_VIDEO
    }
}

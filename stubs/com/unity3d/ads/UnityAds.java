// Stand-in for the Unity Ads SDK's UnityAds (ad service, not rebuilt): no video is ever ready
// unless a test sets videoReady; showing one then reports it completed to the listener given at
// initialisation.
package com.unity3d.ads;

import android.app.Activity;

public class UnityAds {

    /** Set only by a test's own call; each show sets it back to false. */
    public static boolean videoReady;

    private static IUnityAdsListener listener;

    /** Initialises the SDK. */
    public static void initialize(Activity activity, String gameId, IUnityAdsListener initListener,
            boolean testMode) {
        listener = initListener;
    }

    /** Whether a video is ready for the placement. */
    public static boolean isReady(String placementId) {
        return videoReady && listener != null;
    }

    /** Shows the placement's video. */
    public static void show(Activity activity, String placementId) {
        if (listener == null) {
            return;
        }
        if (isReady(placementId)) {
            videoReady = false;
            listener.onUnityAdsFinish(placementId, FinishState.COMPLETED);
        } else {
            listener.onUnityAdsError(UnityAdsError.SHOW_ERROR,
                    "Placement " + placementId + " is not ready");
        }
    }

    /** An error kind. */
    public enum UnityAdsError {
        SHOW_ERROR
    }

    /** How a shown video finished. */
    public enum FinishState {
        COMPLETED
    }
}

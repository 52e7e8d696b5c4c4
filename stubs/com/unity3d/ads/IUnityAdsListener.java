// Stand-in for the Unity Ads SDK's IUnityAdsListener (ad service, not rebuilt).
package com.unity3d.ads;

public interface IUnityAdsListener {

    /** Reports an error. */
    void onUnityAdsError(UnityAds.UnityAdsError error, String message);

    /** Reports how the placement's video finished. */
    void onUnityAdsFinish(String placementId, UnityAds.FinishState result);
}

// Stand-in for the StartApp SDK's VideoListener (ad service, not rebuilt).
package com.startapp.android.publish.adsCommon;

public interface VideoListener {

    void onVideoCompleted();
}

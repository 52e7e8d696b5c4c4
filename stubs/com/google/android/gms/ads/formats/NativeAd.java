// Stand-in for the AdMob SDK's NativeAd (ad service, not rebuilt): holds the type of an ad's image.
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

public abstract class NativeAd {

    public abstract static class Image {

        public abstract Drawable getDrawable();
    }
}

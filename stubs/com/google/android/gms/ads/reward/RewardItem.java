// Stand-in for the AdMob SDK's RewardItem (ad service, not rebuilt): the app reads nothing from it.
package com.google.android.gms.ads.reward;

public interface RewardItem {
}

/*
 * Countdown that does nothing on each tick and, when it ends, fills the start screen's native ad
 * holder with the full-size ads_install layout through the shared application.
 */
package bravalia.box.com.neonboxeffect;

import android.os.CountDownTimer;

class NativeAdTimer extends CountDownTimer {
    final StartScreen screen;

    NativeAdTimer(StartScreen screen, long total, long tick) {
        super(total, tick);
        this.screen = screen;
    }

    @Override
    public void onTick(long l) {
    }

    @Override
    public void onFinish() {
        screen.adApplication.populateNativeAd(screen.getApplicationContext(), screen.nativeAdLayout, R.layout.ads_install);
    }
}

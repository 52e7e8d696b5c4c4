package bravalia.box.com.neonboxeffect;

class InterstitialListener implements i.d_2.a_2 {

    final RectEditActivity activity;

    InterstitialListener(RectEditActivity rectEditActivity) {
        this.activity = rectEditActivity;
    }

    @Override
    public void a(boolean admobAd) {

        // str is replaced only when the flag is true; otherwise it keeps its value.
        if (admobAd) {
            activity.str = activity.interstitial.a();
        }
    }
}

package bravalia.box.com.neonboxeffect;

import android.view.View;

class RateClickListener2 implements View.OnClickListener {

    final RectEditActivity activity;

    RateClickListener2(RectEditActivity rectEditActivity) {
        this.activity = rectEditActivity;
    }

    @Override
    public void onClick(View v) {

        BannerClickListener.openStore(activity.settings, activity, activity.getPackageName());
    }
}

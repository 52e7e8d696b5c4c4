/*
 * On click, advances the slider index in settings, calls settings.maybeShowAd with false, and then
 * finishes RectEditActivity. The ad check therefore runs before the activity closes.
 */
package bravalia.box.com.neonboxeffect;

import android.view.View;

class HomeClickListener implements View.OnClickListener {

    final RectEditActivity activity;

    HomeClickListener(RectEditActivity rectEditActivity) {
        this.activity = rectEditActivity;
    }

    @Override
    public void onClick(View v) {

        activity.settings.advanceSliderIndex();
        activity.settings.maybeShowAd(activity, false);

        activity.finish();
    }
}

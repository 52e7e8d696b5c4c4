package bravalia.box.com.neonboxeffect;

import android.view.View;

/**
 * Shows the dialog progress bar in onError() and hides it in onSuccess.
 */
class SaveImageListener implements com.squareup.picasso.Callback {

    final RectEditActivity activity;

    SaveImageListener(RectEditActivity rectEditActivity) {
        this.activity = rectEditActivity;
    }

    @Override
    public void onError() {

        activity.subLoader.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSuccess() {

        activity.subLoader.setVisibility(View.GONE);
    }
}

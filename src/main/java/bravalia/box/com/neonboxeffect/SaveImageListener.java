package bravalia.box.com.neonboxeffect;

import android.view.View;

/**
 * Shows the dialog progress bar in a() and hides it in onSuccess.
 */
class SaveImageListener implements d.f.a.j {

    final RectEditActivity activity;

    SaveImageListener(RectEditActivity rectEditActivity) {
        this.activity = rectEditActivity;
    }

    @Override
    public void a() {

        activity.dialogProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSuccess() {

        activity.dialogProgressBar.setVisibility(View.GONE);
    }
}

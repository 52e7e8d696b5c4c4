/*
 * Each click first counts toward the ad counter. It then dismisses saveDialog only if the dialog
 * exists and is showing, so clicks on an absent or hidden dialog do nothing more.
 */
package bravalia.box.com.neonboxeffect;

import android.view.View;

class SaveDialogCloseListener implements View.OnClickListener {

    final RectEditActivity activity;

    SaveDialogCloseListener(RectEditActivity rectEditActivity) {
        this.activity = rectEditActivity;
    }

    @Override
    public void onClick(View v) {

        activity.tickAdCounter();
        if (activity.saveDialog != null && activity.saveDialog.isShowing()) {
            activity.saveDialog.dismiss();
        }
    }
}

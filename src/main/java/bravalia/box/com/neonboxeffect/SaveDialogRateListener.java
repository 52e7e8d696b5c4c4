/*
 * Opens the store page of this app itself from the save dialog, using the editor's SS settings for
 * the link prefixes.
 */
package bravalia.box.com.neonboxeffect;

import android.view.View;

class SaveDialogRateListener implements View.OnClickListener {

    final RectEditActivity activity;

    SaveDialogRateListener(RectEditActivity rectEditActivity) {
        this.activity = rectEditActivity;
    }

    @Override
    public void onClick(View v) {

        BannerClickListener.openStore(activity.settings, activity, activity.getPackageName());
    }
}

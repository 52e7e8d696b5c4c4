/*
 * Opens the store page for the house-ad image that the local interstitial is showing, through
 * BannerClickListener.openStore.
 */
package bravalia.box.com.neonboxeffect;

import android.app.Activity;
import android.view.View;

class LocalImageClickListener implements View.OnClickListener {

    final SS app;
    final Activity activity;

    LocalImageClickListener(SS app, Activity activity) {
        this.app = app;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        // The local image shown is the one at localImageIndex.
        BannerClickListener.openStore(app, activity, app.pendingUrls.get(app.localImageIndex));
    }
}

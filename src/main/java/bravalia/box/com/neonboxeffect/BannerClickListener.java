/*
 * Opens the store page of the banner currently shown, and holds the store-opening routine that the
 * other ad, rate and house-image listeners share. The package name is appended to one of SS's two
 * store prefixes.
 */
package bravalia.box.com.neonboxeffect;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

class BannerClickListener implements View.OnClickListener {

    final SS app;
    final Context context;

    BannerClickListener(SS app, Context context) {
        this.app = app;
        this.context = context;
    }

    @Override
    public void onClick(View v) {

        // The banner shown is the one at sliderIndex.
        openStore(app, context, app.bannerUrls.get(app.sliderIndex));
    }

    /**
     * Opens the package's store page: the market link first, the web page when no app takes it.
     * Started from the application context, so it runs as a new task.
     */
    static void openStore(SS app, Context context, String packageName) {
        // Starting an activity from a non-activity context needs FLAG_ACTIVITY_NEW_TASK, and both
        // intents set it.
        Context appContext = context.getApplicationContext();
        try {
            appContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(app.marketUrl
                    + packageName)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (ActivityNotFoundException e) {
            // If no app handles this web intent either, the second ActivityNotFoundException is
            // not caught and reaches the caller.
            appContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(app.playStoreUrl
                    + packageName)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}

/*
 * Opens the store page for the native ad slot's current image, through the shared
 * BannerClickListener.openStore.
 */
package bravalia.box.com.neonboxeffect;

import android.content.Context;
import android.view.View;

class NativeClickListener implements View.OnClickListener {

    final SS app;
    final Context context;

    NativeClickListener(SS app, Context context) {
        this.app = app;
        this.context = context;
    }

    @Override
    public void onClick(View v) {

        // The native slot image shown is the one at nativeIndex.
        BannerClickListener.openStore(app, context, app.nativeSlotUrls.get(app.nativeIndex));
    }
}

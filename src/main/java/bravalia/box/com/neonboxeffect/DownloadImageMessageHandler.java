/*
 * Handles messages posted to DownloadImageActivity's handler. Only code 123 does anything: it
 * makes the ad bar visible. Returning false lets the Handler run its own handleMessage as well.
 */
package bravalia.box.com.neonboxeffect;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class DownloadImageMessageHandler implements Handler.Callback {

    final DownloadImageActivity activity;

    DownloadImageMessageHandler(DownloadImageActivity downloadImageActivity) {
        this.activity = downloadImageActivity;
    }

    @Override
    public boolean handleMessage(Message msg) {

        if (msg.what == 123) {
            activity.adBar.setVisibility(View.VISIBLE);
        }

        return false;
    }
}

/*
 * Backs RectEditActivity's handler and shows the ad container when asked to. Returning false lets
 * the Handler run its own handleMessage afterward.
 */
package bravalia.box.com.neonboxeffect;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class MessageHandler implements Handler.Callback {

    final RectEditActivity activity;

    MessageHandler(RectEditActivity rectEditActivity) {
        this.activity = rectEditActivity;
    }

    @Override
    public boolean handleMessage(Message msg) {

        // Only code 123 is acted on, and it reveals adContainer.
        if (msg.what == 123) {
            activity.adContainer.setVisibility(View.VISIBLE);
        }

        return false;
    }
}

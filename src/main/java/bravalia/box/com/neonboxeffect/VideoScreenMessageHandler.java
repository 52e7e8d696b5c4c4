/*
 * Backs VideoScreen's static handler and finishes the screen with the same RESULT_OK the ad
 * callbacks use. Any other code is ignored, and returning false lets the Handler continue.
 */
package bravalia.box.com.neonboxeffect;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

class VideoScreenMessageHandler implements Handler.Callback {

    final VideoScreen screen;

    VideoScreenMessageHandler(VideoScreen screen) {
        this.screen = screen;
    }

    @Override
    public boolean handleMessage(Message msg) {

        // Message 127 closes the screen as unlocked
        if (msg.what == 127) {
            screen.setResult(Activity.RESULT_OK);
            screen.finish();
        }
        return false;
    }
}

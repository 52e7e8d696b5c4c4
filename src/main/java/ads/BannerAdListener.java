/*
 * Turns the ad SDK's load callback into a message on the screen's handler, so the screen reacts
 * through its own looper.
 */
package ads;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.google.android.gms.ads.AdListener;

/**
 * Tells the screen's handler (what = 123) that a banner has loaded, so it reveals its ad bar.
 */
public class BannerAdListener extends AdListener {

    final Context context;
    final Handler handler;

    public BannerAdListener(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        Message msg = new Message();
        msg.what = 123;
        // The message is queued on the handler's looper, so the bar is revealed on that thread
        // whatever thread the SDK calls back on.
        handler.sendMessage(msg);
    }
}

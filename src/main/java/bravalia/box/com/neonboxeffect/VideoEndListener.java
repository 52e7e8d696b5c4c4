/*
 * Video lifecycle callback attached to native ads; when a video ends it runs only the default
 * handling.
 */
package bravalia.box.com.neonboxeffect;

import com.google.android.gms.ads.VideoController;

class VideoEndListener extends VideoController.VideoLifecycleCallbacks {
    final SS app;

    VideoEndListener(SS app) {
        this.app = app;
    }

    @Override
    public void onVideoEnd() {
        super.onVideoEnd();
    }
}

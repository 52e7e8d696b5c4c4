/*
 * On each finger lift (ACTION_UP), asks DownloadImageActivity to show an ad if one is due. It
 * returns false, so the touch is not consumed and the view still handles it normally.
 */
package bravalia.box.com.neonboxeffect;

import android.view.MotionEvent;
import android.view.View;

class DownloadImageTouchListener implements View.OnTouchListener {

    final DownloadImageActivity activity;

    DownloadImageTouchListener(DownloadImageActivity downloadImageActivity) {
        this.activity = downloadImageActivity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        if (event.getAction() == MotionEvent.ACTION_UP) {
            activity.showAdIfDue();
        }

        return false;
    }
}

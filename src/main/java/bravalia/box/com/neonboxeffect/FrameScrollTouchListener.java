/*
 * Each finger lift on this view counts once toward RectEditActivity's ad counter through
 * tickAdCounter. Returning false leaves the touch unconsumed, so the view still scrolls and
 * handles it normally.
 */
package bravalia.box.com.neonboxeffect;

import android.view.MotionEvent;
import android.view.View;

class FrameScrollTouchListener implements View.OnTouchListener {

    final RectEditActivity activity;

    FrameScrollTouchListener(RectEditActivity rectEditActivity) {
        this.activity = rectEditActivity;
    }

    @Override
    public boolean onTouch(View arg0, MotionEvent event) {

        if (event.getAction() == MotionEvent.ACTION_UP) {
            activity.tickAdCounter();
        }
        return false;
    }
}

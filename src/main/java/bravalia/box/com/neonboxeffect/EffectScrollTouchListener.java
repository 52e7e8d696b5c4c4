/*
 * Each finger lift on this view counts once toward RectEditActivity's ad counter through
 * tickAdCounter. Returning false leaves the touch unconsumed, so the view's own touch handling
 * still runs.
 */
package bravalia.box.com.neonboxeffect;

import android.view.MotionEvent;
import android.view.View;

class EffectScrollTouchListener implements View.OnTouchListener {

    final RectEditActivity activity;

    EffectScrollTouchListener(RectEditActivity rectEditActivity) {

        activity = rectEditActivity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        if (event.getAction() == MotionEvent.ACTION_UP) {
            activity.tickAdCounter();
        }

        return false;
    }
}

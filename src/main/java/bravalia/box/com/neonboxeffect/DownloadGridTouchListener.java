/*
 * On each finger lift (ACTION_UP), asks the grid to show an ad if one is due. It returns false, so
 * the view still handles the touch itself.
 */
package bravalia.box.com.neonboxeffect;

import android.view.MotionEvent;
import android.view.View;

class DownloadGridTouchListener implements View.OnTouchListener {

    final DownloadGrid grid;

    DownloadGridTouchListener(DownloadGrid grid) {
        this.grid = grid;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        if (event.getAction() == MotionEvent.ACTION_UP) {
            grid.showAdIfDue();
        }

        return false;
    }
}

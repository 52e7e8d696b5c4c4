/*
 * Forwards a tap to StartScreen.onClick with the first app button, so both controls take the same
 * path.
 */
package bravalia.box.com.neonboxeffect;

import android.view.View;

class RateClickListener implements View.OnClickListener {

    final StartScreen screen;

    RateClickListener(StartScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View view) {

        // Rates the app as the first app button does.
        screen.onClick(screen.appButtons[0]);
    }
}

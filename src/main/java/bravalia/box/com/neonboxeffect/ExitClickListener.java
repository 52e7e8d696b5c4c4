/*
 * Click handler for leaving the app: if the start screen's exit dialog is showing, it closes it
 * and clears the rate button's animation, then it finishes the screen in every case.
 */
package bravalia.box.com.neonboxeffect;

import android.view.View;

class ExitClickListener implements View.OnClickListener {
    final StartScreen screen;

    ExitClickListener(StartScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View view) {
        if (screen.exitDialog != null && screen.exitDialog.isShowing()) {
            screen.exitDialog.dismiss();
            if (screen.rateButton.getAnimation() != null) {
                screen.rateButton.setAnimation(null);
            }
        }
        screen.finish();
    }
}

/*
 * Click handler that closes the start screen's exit dialog when it is open and clears any
 * animation left on the rate button; with the dialog absent or hidden it does nothing.
 */
package bravalia.box.com.neonboxeffect;

import android.view.View;

class DialogDismissClickListener implements View.OnClickListener {
    final StartScreen screen;

    DialogDismissClickListener(StartScreen screen) {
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
    }
}

/*
 * Dialog button handler that dismisses whichever dialog reported the click, whatever button was
 * pressed.
 */
package bravalia.box.com.neonboxeffect;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener {
    final StartScreen screen;

    DialogDismissListener(StartScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }
}

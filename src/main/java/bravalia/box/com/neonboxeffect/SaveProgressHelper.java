/*
 * Wraps a full-screen loading Dialog: transparent theme, no title, the loader layout, and sizes
 * scaled from settings.designWidth. Build it with an Activity, then call show and dismiss. Both
 * methods check isShowing first, so repeated calls change nothing, and both catch and log any
 * exception instead of throwing it.
 */
package bravalia.box.com.neonboxeffect;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;
import android.widget.ProgressBar;

public class SaveProgressHelper {

    Activity activity;
    Dialog dialog;

    SS settings = SS.getInstance();

    public SaveProgressHelper(Activity activity) {

        this.activity = activity;

        dialog = new Dialog(activity, R.style.Theme_Transparent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.loader);
        // Because the dialog is not cancelable, the back key does not close it; only dismiss()
        // does.
        dialog.setCancelable(false);

        FrameLayout frame = (FrameLayout) dialog.findViewById(R.id.frame);
        ProgressBar pb = (ProgressBar) dialog.findViewById(R.id.progressBar1);

        // Sizes are scaled against a 720-wide design. At designWidth 1080 the frame is
        // 1080*150/720 = 225 px square, and integer division drops any fraction.
        int size = settings.designWidth * 150 / 720;
        LayoutParams lp = new FrameLayout.LayoutParams(size, size, Gravity.CENTER);
        frame.setLayoutParams(lp);

        // The spinner uses 80/720 of the width, so a designWidth of 1080 gives 120 px, centered in
        // the frame.
        size = settings.designWidth * 80 / 720;
        lp = new FrameLayout.LayoutParams(size, size, Gravity.CENTER);
        pb.setLayoutParams(lp);

    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void show() {
        try {
            if (dialog != null && !dialog.isShowing()) {
                dialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

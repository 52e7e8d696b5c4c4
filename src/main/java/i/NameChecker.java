/*
 * Answers whether a name is stored and supplies it. The listener is called at once on the caller's
 * thread, and getName reads SS again each time.
 */
package i;

import android.app.Activity;

import bravalia.box.com.neonboxeffect.SS;

/**
 * Hands the stored name (SS.loadName) to the screen that carries it in its effect calls.
 */
public class NameChecker {

    public interface NameListener {
        void onNameChecked(boolean hasName);
    }

    final Activity activity;

    public NameChecker(Activity activity) {
        this.activity = activity;
    }

    public void checkName(NameListener listener) {
        // A non-empty stored name counts as present, so "" gives false.
        listener.onNameChecked(getName().length() > 0);
    }

    public String getName() {
        return SS.loadName();
    }
}

package i;

import android.app.Activity;

import bravalia.box.com.neonboxeffect.SS;

/**
 * Hands the stored name (SS.loadName) to the screen that carries it in its effect calls.
 */
public class d_2 {

    public interface a_2 {
        void a(boolean hasName);
    }

    final Activity activity;

    public d_2(Activity activity) {
        this.activity = activity;
    }

    public void a(a_2 listener) {
        listener.a(a().length() > 0);
    }

    public String a() {
        return SS.loadName();
    }
}

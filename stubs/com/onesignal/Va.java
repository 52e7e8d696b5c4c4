// Stand-in for the OneSignal SDK's init builder, under the names the app calls (push service, not
// rebuilt): finishing the init does nothing.
package com.onesignal;

import android.content.Context;

public class Va {

    /** Starts the init builder. */
    public static a_2 f(Context context) {
        return new a_2();
    }

    /** How a notification shows while the app is open. */
    public enum m {
        Notification
    }

    /** The init builder. */
    public static class a_2 {

        public a_2 a(m displayOption) {
            return this;
        }

        public a_2 a(boolean unsubscribeWhenNotificationsDisabled) {
            return this;
        }

        public void a() {
        }
    }
}

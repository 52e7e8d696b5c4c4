// Stand-in for the OneSignal SDK's init builder (push service, not rebuilt): finishing the init
// does nothing.
package com.onesignal;

import android.content.Context;

public class OneSignal {

    /** Starts the init builder. */
    public static Builder startInit(Context context) {
        return new Builder();
    }

    /** How a notification shows while the app is open. */
    public enum OSInFocusDisplayOption {
        Notification
    }

    /** The init builder. */
    public static class Builder {

        public Builder inFocusDisplaying(OSInFocusDisplayOption displayOption) {
            return this;
        }

        public Builder unsubscribeWhenNotificationsAreDisabled(boolean set) {
            return this;
        }

        public void init() {
        }
    }
}

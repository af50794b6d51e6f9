// Stand-in for OneSignal's push setup: OneSignal.startInit(context).inFocusDisplaying(option)
// .unsubscribeWhenNotificationsAreDisabled(flag).init() does nothing.
package com.onesignal;

import android.content.Context;

public final class OneSignal {
    private OneSignal() {
    }

    public static Builder startInit(Context context) {
        return new Builder();
    }

    public enum OSInFocusDisplayOption {
        /**
         * Only Notification, whereas OneSignal also offers None and InAppAlert.
         */
        Notification
    }

    public static final class Builder {
        Builder() {
        }

        public Builder inFocusDisplaying(OSInFocusDisplayOption displayOption) {
            return this;
        }

        public Builder unsubscribeWhenNotificationsAreDisabled(boolean flag) {
            return this;
        }

        public void init() {
        }
    }
}

// Stand-in for OneSignal's push setup (short name af): af.a(context).a(display).a(flag).a() does nothing.
package com.onesignal;

import android.content.Context;

public final class af {
    private af() {
    }

    public static Builder a(Context context) {
        return new Builder();
    }

    public enum h {
        Notification
    }

    public static final class Builder {
        Builder() {
        }

        public Builder a(h displayOption) {
            return this;
        }

        public Builder a(boolean flag) {
            return this;
        }

        public void a() {
        }
    }
}

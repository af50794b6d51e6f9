// Stand-in for HockeyApp's crash-manager registration, CrashManager.register(Context): a no-op.
package net.hockeyapp.android;

import android.content.Context;

public final class CrashManager {
    private CrashManager() {
    }

    public static void register(Context context) {
    }
}

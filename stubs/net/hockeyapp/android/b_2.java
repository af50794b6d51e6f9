// Stand-in for HockeyApp's crash-manager registration (short name b_2): a no-op.
package net.hockeyapp.android;

import android.content.Context;

public final class b_2 {
    private b_2() {
    }

    public static void a(Context context) {
    }
}

// Stand-in for the crash-reporting framework's start call (short name b.a.a.a.c_2): a no-op.
package b.a.a.a;

import android.content.Context;

public final class c_2 {
    private c_2() {
    }

    public static void a(Context context, com.a.a.a_2... kits) {
    }
}

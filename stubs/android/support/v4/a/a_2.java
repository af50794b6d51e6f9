// Stand-in for the support ContextCompat (short name a_2): foreground service start and colour lookup.
package android.support.v4.a;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

public class a_2 {

    public static void a(Context context, Intent intent) {
        if (Build.VERSION.SDK_INT >= 26) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }

    public static int c(Context context, int colorId) {
        return context.getColor(colorId);
    }
}

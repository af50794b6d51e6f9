// Stand-in for the support ContextCompat: foreground service start (startForegroundService) and colour lookup (getColor).
package android.support.v4.content;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

public class ContextCompat {

    public static void startForegroundService(Context context, Intent intent) {
        if (Build.VERSION.SDK_INT >= 26) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }

    public static int getColor(Context context, int colorId) {
        // Context.getColor exists only from API 23, whereas the support method also handles older
        // versions.
        return context.getColor(colorId);
    }
}

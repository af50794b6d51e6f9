// Stand-in for the support DrawableCompat (short name a_2): wrap (f), tint (a) and unwrap (g) on the platform Drawable.
package android.support.v4.b.a;

import android.graphics.drawable.Drawable;

public class a_2 {

    public static Drawable f(Drawable drawable) {
        return drawable.mutate();
    }

    public static void a(Drawable drawable, int color) {
        drawable.setTint(color);
    }

    public static Drawable g(Drawable drawable) {
        return drawable;
    }
}

// Stand-in for the support DrawableCompat: wrap, setTint and unwrap on the platform Drawable.
package android.support.v4.graphics.drawable;

import android.graphics.drawable.Drawable;

public class DrawableCompat {

    public static Drawable wrap(Drawable drawable) {
        return drawable.mutate();
    }

    public static void setTint(Drawable drawable, int color) {
        drawable.setTint(color);
    }

    public static Drawable unwrap(Drawable drawable) {
        return drawable;
    }
}

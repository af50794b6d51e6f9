/*
 * Loads a typeface from the asset path and puts it under "sans-serif" in Typeface's private system
 * font map through reflection, so text using the default sans-serif family picks it up.
 */
package ir.telteno.driver.utils;

import android.content.Context;
import android.graphics.Typeface;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * Makes a font from the assets the app's default sans-serif font.
 */
public class FontUtils {

    @SuppressWarnings("unchecked")
    public void applyFont(Context context, String asset) {
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), asset);
        try {
            Field field = Typeface.class.getDeclaredField("sSystemFontMap");
            field.setAccessible(true);
            ((Map<String, Typeface>) field.get(null)).put("sans-serif", typeface);
        } catch (Exception e) {
            // If the field lookup or the write fails, the error is only printed and the font map
            // is left as it was.
            e.printStackTrace();
        }
    }
}

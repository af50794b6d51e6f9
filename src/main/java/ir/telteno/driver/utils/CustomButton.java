/*
 * An AppCompat button with the same font rule as BoldTextView, reading that view's styleable. The
 * two-argument constructor picks medium or light from the flag, and uses medium when it is unset.
 * The constructors with no attributes or with a default style always use light.
 */
package ir.telteno.driver.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

public class CustomButton extends android.support.v7.widget.AppCompatButton {

    public CustomButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyLightFont();
    }

    public CustomButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context.obtainStyledAttributes(
                attrs,
                ir.telteno.driver.res.Styleable.BoldTextView,
                0, 0);
        // first attribute of the styleable: whether to use the bold font, defaults to true
        boolean bold = a.getBoolean(0, true);
        // With no attribute in the layout, the button is drawn in the medium font.
        applyFontWeight(bold);
        a.recycle();

    }

    public CustomButton(Context context) {
        super(context);
        applyLightFont();
    }

    public void applyFontWeight(boolean bold) {
        if (bold)
            setTypeface(Typeface.createFromAsset(getContext().
                    getAssets(), "IRANSansMobile_Medium.ttf"));

        else
            setTypeface(Typeface.createFromAsset(getContext().
                    getAssets(), "IRANSansMobile_Light.ttf"));
    }

    /**
     * Can also be called after construction to set the light weight again.
     */
    public void applyLightFont() {
        setTypeface(Typeface.createFromAsset(getContext().
                getAssets(), "IRANSansMobile_Light.ttf"));
    }
}

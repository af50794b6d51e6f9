/*
 * An AppCompat edit text that applies either the medium or the light font asset. Unlike the button
 * and BoldTextView, both attribute-taking constructors read BoldTextView's styleable flag, so a
 * styled inflation honours it as well. Only the context-only constructor always uses the light
 * font.
 */
package ir.telteno.driver.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

public class CustomeEditText extends android.support.v7.widget.AppCompatEditText {

    public CustomeEditText(Context context) {
        super(context);
        applyLightFont();
    }

    public CustomeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context.obtainStyledAttributes(attrs,
                ir.telteno.driver.res.Styleable.BoldTextView, 0, 0);
        // first attribute of the styleable: whether to use the bold font, defaults to true
        boolean bold = a.getBoolean(0, true);
        applyFontWeight(bold);
        a.recycle();

    }

    public CustomeEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The defStyle given to super is not passed here, so only attributes written directly in
        // the layout affect the flag.
        TypedArray a = context.obtainStyledAttributes(attrs,
                ir.telteno.driver.res.Styleable.BoldTextView, 0, 0);
        // A missing flag means true, which gives the medium font.
        boolean bold = a.getBoolean(0, true);
        applyFontWeight(bold);
        a.recycle();
    }

    public void applyFontWeight(boolean bold) {
        if (bold)
            setTypeface(Typeface.createFromAsset(getContext()
                    .getAssets(), "IRANSansMobile_Medium.ttf"));

        else
            setTypeface(Typeface.createFromAsset(getContext().getAssets(),
                    "IRANSansMobile_Light.ttf"));
    }

    public void applyLightFont() {
        setTypeface(Typeface.createFromAsset(getContext()
                .getAssets(), "IRANSansMobile_Light.ttf"));
    }
}

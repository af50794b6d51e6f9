/*
 * A TextView that sets its typeface from bundled font assets, either the medium weight or the
 * light one. Only the constructor used for XML inflation without a style reads the styleable flag,
 * and it defaults to medium. The other two constructors always use the light font.
 */
package ir.telteno.driver.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class BoldTextView extends TextView {

    public BoldTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyLightFont();
    }

    public BoldTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context.obtainStyledAttributes(
                attrs,
                ir.telteno.driver.res.Styleable.BoldTextView,
                0, 0);
        // first attribute of the styleable: whether to use the bold font, defaults to true
        boolean bold = a.getBoolean(0, true);
        // Setting the attribute to false in XML gives the light font; leaving it out gives medium.
        applyFontWeight(bold);
        a.recycle();

    }

    public BoldTextView(Context context) {
        super(context);
        applyLightFont();
    }

    public void applyFontWeight(boolean bold) {
        // Each call loads the font file from assets again.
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

/*
 * Adds nothing to ProgressBar. Only the two-argument constructor is defined, and that is the one
 * used when the view is inflated from XML.
 */
package ir.telteno.driver.utils.Components;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * The round, indeterminate progress wheel that stands in for a button's text while it works.
 */
public class RadialProgressView extends ProgressBar {

    public RadialProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

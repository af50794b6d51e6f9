/*
 * Gives views an attribute array, built from R.attr.bold, to read their XML attributes with.
 */
package ir.telteno.driver.res;

import ir.telteno.driver.R;

// The bold attribute's styleable array for BoldTextView and its kin (index 0 is bold).
public final class Styleable {
    public static final int[] BoldTextView = { R.attr.bold };
}

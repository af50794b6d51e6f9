package ir.telteno.driver.res;

// The bold attribute's styleable array for BoldTextView and its kin (index 0 is bold).
public final class Styleable {
    public static final int[] BoldTextView = { ir.telteno.driver.R.attr.bold };
}

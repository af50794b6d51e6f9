/*
 * Shows integers with comma thousand grouping while keeping the raw string. setText stores the
 * input and displays the grouped form. getText regroups the stored string, so callers get grouped
 * text rather than the raw input. formatNumber applies the same grouping to any string without
 * touching the view.
 */
package ir.telteno.driver.utils;

import android.content.Context;
import android.util.AttributeSet;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

public class RialTextView extends BoldTextView {
    // text as last passed to setText, before digit grouping
    String originalText;

    public RialTextView(Context context) {
        super(context);
    }

    public RialTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RialTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // null shows empty text, as in TextView.
        text = text == null ? "" : text;
        originalText = text.toString();
        String firstText = text.toString();
        try {
            // The pattern groups digits in threes, so "1500000" becomes "1,500,000" and "-2500"
            // becomes "-2,500".
            DecimalFormat formatter = new DecimalFormat("###,###,###,###");
            DecimalFormatSymbols symbols = new DecimalFormatSymbols();
            symbols.setGroupingSeparator(',');
            formatter.setDecimalFormatSymbols(symbols);
            // Integer.parseInt throws on decimals, spaces, already grouped text, or values beyond
            // int range such as "3000000000", so firstText keeps the raw input.
            firstText = formatter.format(Integer.parseInt(text.toString()));
        } catch (Exception e) {
            // not an integer: shown unchanged
        }
        super.setText(firstText, type);
    }

    public CharSequence formatNumber(String text) {
        CharSequence firstText = text;
        try {
            DecimalFormat formatter = new DecimalFormat("###,###,###,###");
            DecimalFormatSymbols symbols = new DecimalFormatSymbols();
            symbols.setGroupingSeparator(',');
            formatter.setDecimalFormatSymbols(symbols);
            firstText = formatter.format(Integer.parseInt(text));
        } catch (Exception e) {

        }
        return firstText;
    }

    @Override
    public CharSequence getText() {
        // Starts from the string stored by the last setText, not from the displayed text, whose
        // commas would fail parsing.
        CharSequence firstText = originalText.toString();
        try {
            DecimalFormat formatter = new DecimalFormat("###,###,###,###");
            DecimalFormatSymbols symbols = new DecimalFormatSymbols();
            symbols.setGroupingSeparator(',');
            formatter.setDecimalFormatSymbols(symbols);
            firstText = formatter.format(Integer.parseInt(originalText.toString()));
        } catch (Exception e) {

        }
        return firstText;
    }
}

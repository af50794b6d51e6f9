/*
 * A title-less Dialog whose only content is an indeterminate ProgressBar. The cancelable setters
 * return the dialog so they can be chained on construction.
 */
package ir.telteno.driver.utils.Components;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * A small dialog with a spinning progress wheel, shown while a request runs.
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context);
        // This must come before setContentView, because window features cannot be requested once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(new ProgressBar(context));
    }

    public LoadingDialog cancelable(boolean cancelable) {
        setCancelable(cancelable);
        return this;
    }

    public LoadingDialog setCancellable(boolean cancelable) {
        return cancelable(cancelable);
    }
}

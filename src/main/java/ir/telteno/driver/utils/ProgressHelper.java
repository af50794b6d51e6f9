/*
 * Holds the dialog from the latest createLoadingDialog; create and init forward to it, show to
 * showLoading, and hide and dismiss to hideLoading.
 */
package ir.telteno.driver.utils;

import android.content.Context;

import ir.telteno.driver.utils.Components.LoadingDialog;

/**
 * Holds one loading dialog for a screen: created for a context, then shown and hidden around a
 * request.
 */
public class ProgressHelper {
    private LoadingDialog dialog;

    public LoadingDialog createLoadingDialog(Context context, boolean cancelable) {
        // Each call replaces the held dialog, so later show and hide calls act only on the newest
        // one.
        dialog = new LoadingDialog(context).cancelable(cancelable);
        return dialog;
    }

    public void create(Context context, boolean cancelable) {
        createLoadingDialog(context, cancelable);
    }

    public void init(Context context, boolean cancelable) {
        createLoadingDialog(context, cancelable);
    }

    public void showLoading() {
        // Before any create call the dialog is null, and this does nothing.
        if (dialog != null) dialog.show();
    }

    public void show() {
        showLoading();
    }

    public void hideLoading() {
        // Only a showing dialog is dismissed, so repeated hides are harmless.
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
    }

    public void hide() {
        hideLoading();
    }

    public void dismiss() {
        hideLoading();
    }
}

/*
 * Builds an AlertDialog whose one button has a null listener and so only closes it; cancelable
 * decides whether back dismisses it.
 */
package ir.telteno.driver.utils;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * Shows a message to the user in a dialog with one confirm button.
 */
public class DialogUtils {

    public static void showDialog(Activity activity, String message, boolean cancelable) {
        // A finishing activity gets no dialog, and the message is dropped.
        if (activity.isFinishing()) return;
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton("تایید", null)
                .show();
    }
}

/*
 * Holds one application-wide Context for the dependency graph.
 */
package ir.telteno.driver.application;

import android.content.Context;

public class ContextHolder {

    private final Context context;

    public ContextHolder(Context context) {
        // Keeps the application context rather than the argument, so a short-lived Activity is not
        // retained.
        this.context = context.getApplicationContext();
    }

    public Context getContext() {
        return context;
    }

}

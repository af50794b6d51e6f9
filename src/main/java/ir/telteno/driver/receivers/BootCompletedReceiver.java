package ir.telteno.driver.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;

import ir.telteno.driver.Map.BackgroundLocationService;
import ir.telteno.driver.application.teltenoPartnerApplication;

/**
 * Starts BackgroundLocationService when this broadcast arrives, unless the application reports
 * that the service is already running.
 */
public class BootCompletedReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        if (!teltenoPartnerApplication.isServiceStarted()) {
            startLocationService(context);
        }
    }

    public void startLocationService(Context context) {
        try {
            // Only an online flag of exactly 1 takes the ContextCompat.startForegroundService path. Any other value uses a plain
            // startService call.
            if (teltenoPartnerApplication.getInstance().getLoginManager().getIsOnline() == 1) {
                ContextCompat.startForegroundService(context, new Intent(context, BackgroundLocationService.class));
            } else {
                context.startService(new Intent(context, BackgroundLocationService.class));
            }
        } catch (Exception ex) {
            // failures to start the service are ignored
        }
    }
}

package ir.telteno.driver.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;

import ir.telteno.driver.Map.BackgroundLocationService;
import ir.telteno.driver.application.teltenoPartnerApplication;

/**
 * Unlike BootCompletedReceiver, this starts the location service on every broadcast without asking
 * whether it is already running.
 */
public class RestartServiceReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        startLocationService(context);
    }

    public void startLocationService(Context context){
        try {
            // Same branch as the boot receiver: an online flag of 1 uses ContextCompat.startForegroundService, and anything else
            // uses startService.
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

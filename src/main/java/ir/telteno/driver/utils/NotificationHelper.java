/*
 * Each call registers the channel, then posts an auto-cancelling notification whose tap opens
 * MainActivity. Each notification gets a fresh id, so earlier ones stay.
 */
package ir.telteno.driver.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import ir.telteno.driver.MainPage.MainActivity;
import ir.telteno.driver.R;

/**
 * Posts the app's travel notifications; tapping one opens the main screen.
 */
public class NotificationHelper {
    static final String CHANNEL_ID = "ir.telteno.driver.notification.public.ANDROID";
    /**
     * Static, so ids keep rising across helper instances in one process: 100, 101, 102 and on.
     */
    private static int nextId = 100;
    private final Context context;

    public NotificationHelper(Context context) {
        this.context = context;
    }

    public void showNotification(String title, String text, boolean sound, boolean vibrate) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Re-creating an existing channel leaves it in place, so calling this every time makes
        // sure it exists before notify.
        manager.createNotificationChannel(NotificationChannelFactory.createChannel(CHANNEL_ID, "Public Notification", NotificationManager.IMPORTANCE_HIGH));
        // CLEAR_TOP with SINGLE_TOP brings back an existing MainActivity instead of stacking a new
        // one. NEW_TASK allows starting it from a non-activity context.
        Intent intent = new Intent(context, MainActivity.class)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // For example, sound true and vibrate false gives DEFAULT_SOUND alone, and both false
        // gives 0.
        int defaults = (sound ? Notification.DEFAULT_SOUND : 0) | (vibrate ? Notification.DEFAULT_VIBRATE : 0);
        // All notifications share request code 1 and an intent without extras, so they share one
        // PendingIntent.
        Notification notification = new Notification.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(title)
                .setContentText(text)
                .setDefaults(defaults)
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(context, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE))
                .build();
        manager.notify(nextId++, notification);
    }
}

/*
 * Wraps the NotificationChannel constructor, which needs API 26.
 */
package ir.telteno.driver.utils;

import android.app.NotificationChannel;

/**
 * Builds the notification channel the app's notifications are posted on.
 */
public class NotificationChannelFactory {

    public static NotificationChannel createChannel(String id, String name, int importance) {
        return new NotificationChannel(id, name, importance);
    }
}

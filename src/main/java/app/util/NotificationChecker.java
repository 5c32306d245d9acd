/*
 * Reports whether the app may post notifications. It answers false for a null context or when the
 * NotificationManagerCompat check throws; the exception is only printed.
 */
package app.util;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

public class NotificationChecker {
    public static boolean areNotificationsEnabled(Context context) {
        if (context == null) {
            return false;
        }

        boolean isEnabled = false;

        try {
            NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(context);
            isEnabled = notificationManagerCompat.areNotificationsEnabled();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return isEnabled;
    }
}

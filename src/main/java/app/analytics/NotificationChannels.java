/*
 * Registers the error-report notification channel when constructed and posts notifications through
 * the system NotificationManager.
 */
package app.analytics;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

import app.ads.core.ResourceIds;

/**
 * Creates the app's notification channels and posts its notifications.
 */
public class NotificationChannels {
    public static final String ERROR_REPORTS = "error_reports";

    public final NotificationManager manager;

    public NotificationChannels(Context context) {
        manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // NotificationChannel needs API 26. Creating a channel whose id already exists does not
        // add a second one.
        manager.createNotificationChannel(new NotificationChannel(ERROR_REPORTS,
                context.getString(ResourceIds.error_report_notif_channel), NotificationManager.IMPORTANCE_DEFAULT));
    }

    public void notify(int id, Notification notification) {
        // A notification posted with the id of a shown one replaces it.
        manager.notify(id, notification);
    }
}

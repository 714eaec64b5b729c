package util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import asd.payment.alerts.upi.apps.R;

/**
 * Builds and posts the app's own notifications: task, event and reminder alarms, and backup
 * results, all on one channel.
 */
public class NotificationHelper {
    public static final String CHANNEL_ID = "payment_alerts";

    private NotificationHelper() {
    }

    public static Notification buildTaskNotification(Context context, String title, String text) {
        return build(context, context.getString(R.string.task) + ": " + title, text);
    }

    public static Notification buildEventNotification(Context context, String title, String text) {
        return build(context, context.getString(R.string.event) + ": " + title, text);
    }

    public static Notification buildReminderNotification(Context context, String title, String text) {
        return build(context, context.getString(R.string.reminder) + ": " + title, text);
    }

    public static Notification buildBackupNotification(Context context, String title, String text) {
        return build(context, title, text);
    }

    public static void show(Context context, Notification notification) {
        showWithId(context, notification, (int) System.currentTimeMillis());
    }

    public static void showWithId(Context context, Notification notification, int id) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
        manager.notify(id, notification);
    }

    private static Notification build(Context context, String title, String text) {
        return new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.ic_dialog_info)
                .setContentTitle(title)
                .setContentText(text)
                .setAutoCancel(true)
                .build();
    }
}

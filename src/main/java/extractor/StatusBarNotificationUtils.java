package extractor;

import android.service.notification.StatusBarNotification;

public class StatusBarNotificationUtils {
    private StatusBarNotificationUtils() {
    }

    /**
     * The key that identifies the notification among all posted ones.
     */
    public static String getIdentifier(StatusBarNotification sbn) {
        return sbn.getKey();
    }
}

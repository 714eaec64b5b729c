package helpers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import device.PermissionHelper;

public class NotificationAccessHelper {
    private NotificationAccessHelper() {
    }

    public static boolean isGranted(Context context, Class<?> listenerService) {
        return PermissionHelper.isNotificationListenerEnabled(context, listenerService);
    }

    /**
     * Opens the system screen where the user grants notification access.
     */
    public static void requestAccess(Activity activity) {
        activity.startActivity(new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS));
    }
}

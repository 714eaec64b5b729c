package utils;

import android.app.Activity;
import android.content.Intent;

public class AppUtils {
    private AppUtils() {
    }

    /**
     * Launches the app with the package name; does nothing when it has no launch activity.
     */
    public static void openApp(Activity activity, String packageName) {
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            activity.startActivity(intent);
        }
    }
}

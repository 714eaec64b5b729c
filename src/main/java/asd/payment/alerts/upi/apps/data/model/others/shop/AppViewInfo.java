package asd.payment.alerts.upi.apps.data.model.others.shop;

import android.graphics.drawable.Drawable;

/**
 * An installed app as lists show it.
 */
public class AppViewInfo {
    private final Drawable appIcon;
    private final String appName;
    private final String packageName;

    public AppViewInfo(Drawable appIcon, String appName, String packageName) {
        this.appIcon = appIcon;
        this.appName = appName;
        this.packageName = packageName;
    }

    public Drawable getAppIcon() {
        return appIcon;
    }

    public String getAppName() {
        return appName;
    }

    public String getPackageName() {
        return packageName;
    }
}

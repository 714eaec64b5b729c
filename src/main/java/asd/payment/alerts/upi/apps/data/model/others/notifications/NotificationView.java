package asd.payment.alerts.upi.apps.data.model.others.notifications;

import android.graphics.drawable.Drawable;

import asd.payment.alerts.upi.apps.data.model.db.Notification;

import java.util.Date;

/**
 * A stored notification with the icon of the app that posted it, as the history list shows it.
 */
public class NotificationView {
    private final Notification notification;
    private final Drawable appIcon;

    public NotificationView(Notification notification, Drawable appIcon) {
        this.notification = notification;
        this.appIcon = appIcon;
    }

    public Notification getNotification() {
        return notification;
    }

    public Drawable getAppIcon() {
        return appIcon;
    }

    public String getTransactionSummary() {
        return notification.getTransactionSummary();
    }

    public Date getTime() {
        return notification.getTime();
    }

    public String getTitle() {
        return notification.getTitle();
    }

    public String getText() {
        return notification.getText();
    }
}

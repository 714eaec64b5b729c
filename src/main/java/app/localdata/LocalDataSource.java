package app.localdata;

import androidx.lifecycle.LiveData;

import asd.payment.alerts.upi.apps.data.local.db.AppDatabase;
import asd.payment.alerts.upi.apps.data.model.db.Notification;
import asd.payment.alerts.upi.apps.data.model.db.WakeLock;

import java.util.List;

/**
 * Storage for notifications and wake locks. The observe methods return LiveData that follows later
 * changes.
 */
public interface LocalDataSource {
    AppDatabase getDatabase();

    LiveData observeNotifications();

    void deleteWakeLocks(List wakeLocks);

    void clearDatabase();

    long insertWakeLock(WakeLock wakeLock);

    List getWakeLocks();

    long insertNotification(Notification notification);

    List getNotifications();
}

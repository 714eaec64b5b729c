package asd.payment.alerts.upi.apps.data.local.db;

import androidx.room.RoomDatabase;

import app.dao.NotificationDao;
import app.dao.WakeLockDao;

/**
 * The app's Room database with the notification and wake_lock tables. Room finds its
 * implementation, AppDatabase_Impl, by name.
 */
public abstract class AppDatabase extends RoomDatabase {
    public static final String DB_NAME = "payment_alerts.db";

    public abstract NotificationDao notificationDao();

    public abstract WakeLockDao wakeLockDao();
}

package app.localdata;

import android.content.Context;

import androidx.lifecycle.LiveData;

import util.WakeLockScheduler;

import asd.payment.alerts.upi.apps.data.local.db.AppDatabase;
import asd.payment.alerts.upi.apps.data.model.db.Notification;
import asd.payment.alerts.upi.apps.data.model.db.WakeLock;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Room-backed LocalDataSource that also keeps wake lock schedules in step with the stored rows.
 */
public class LocalDataRepository implements LocalDataSource {

    private final AppDatabase appDatabase;

    private final Context context;

    public LocalDataRepository(AppDatabase appDatabase, Context context) {
        this.appDatabase = appDatabase;
        this.context = context;
    }

    @Override
    public AppDatabase getDatabase() {
        return this.appDatabase;
    }

    @Override
    public LiveData observeNotifications() {
        return this.appDatabase.notificationDao().observeAll();
    }

    /**
     * The row is deleted before the schedule is cancelled, so if the delete throws, the schedule
     * stays in place.
     */
    public void deleteWakeLock(WakeLock wakeLock) {
        this.appDatabase.wakeLockDao().delete(wakeLock);
        WakeLockScheduler.cancel(this.context, wakeLock);
    }

    // Removes each given wake lock and cancels its schedule
    @Override
    public void deleteWakeLocks(List wakeLocks) {
        // The raw list is cast element by element, so a non-WakeLock entry throws
        // ClassCastException partway through.
        for (WakeLock wakeLock : (List<WakeLock>) wakeLocks) {
            deleteWakeLock(wakeLock);
        }
    }

    @Override
    public void clearDatabase() {
        this.appDatabase.clearAllTables();
    }

    @Override
    public long insertWakeLock(WakeLock wakeLock) {
        // The row is written first, and its id is returned whatever the scheduling check below
        // decides.
        long id = this.appDatabase.wakeLockDao().insert(wakeLock);
        // Schedule repeating locks and one-off locks due within the next two days
        if (wakeLock != null && (wakeLock.getRepeatFrequency() != 0L || wakeLock.getTime().getTime() >= System.currentTimeMillis()
                && wakeLock.getTime().getTime() < System.currentTimeMillis() + TimeUnit.DAYS.toMillis(2L))) {
            // && binds tighter than ||, so the two-day window applies only when the repeat
            // frequency is 0. Example: with now = 0, a one-off at 172,799,999 ms is scheduled and
            // one at 172,800,000 ms is not.
            WakeLockScheduler.schedule(this.context, wakeLock);
        }
        return id;
    }

    @Override
    public List getWakeLocks() {
        return this.appDatabase.wakeLockDao().getAll();
    }

    @Override
    public long insertNotification(Notification notification) {
        return this.appDatabase.notificationDao().insert(notification);
    }

    @Override
    public List getNotifications() {
        return this.appDatabase.notificationDao().getAll();
    }
}

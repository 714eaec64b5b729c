package asd.payment.alerts.upi.apps;

import static asd.payment.alerts.upi.apps.TestSupport.app;
import static asd.payment.alerts.upi.apps.TestSupport.offMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import app.repository.DataRepository;
import asd.payment.alerts.upi.apps.data.model.db.WakeLock;
import asd.payment.alerts.upi.apps.ui.common.preferences.data.PreferenceData;
import asd.payment.alerts.upi.apps.utils.receiver.WakeLockReceiver;
import asd.payment.alerts.upi.apps.utils.services.KeepAliveService;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.TestScheduler;
import util.JsonUtils;

import java.io.File;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class AlarmsBackupTest {
    private DataRepository repository;
    private ShadowAlarmManager alarms;
    private NotificationManager notifications;

    @Before
    public void setUp() {
        repository = ((MyApplication) app()).appComponent.getDataRepository();
        alarms = shadowOf((AlarmManager) app().getSystemService(Context.ALARM_SERVICE));
        notifications = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    private static Intent alarm(WakeLock wakeLock) {
        return new Intent("asd.my.schedule.alarm.action").putExtra("EXTRA_DATA", JsonUtils.toJson(wakeLock));
    }

    private String lastNotificationText() {
        List<android.app.Notification> all = shadowOf(notifications).getAllNotifications();
        return all.isEmpty() ? null : all.get(all.size() - 1).extras.getString("android.text");
    }

    @Test
    public void keepAliveServiceSchedulesStoredWakeLocksAfterItsDelay() throws Exception {
        TestScheduler io = new TestScheduler();
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> io);
        offMain(() -> repository.getDatabase().wakeLockDao().insert(new WakeLock(7, "Task", "wake_lock_type_task_notification", "Pay rent", new Date(System.currentTimeMillis() + 3_600_000L), 0)));
        Robolectric.buildService(KeepAliveService.class).create().startCommand(0, 1);
        assertTrue(KeepAliveService.isRunning);
        offMain(() -> {
            io.advanceTimeBy(64, TimeUnit.SECONDS);
            return null;
        });
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, alarms.getScheduledAlarms().size());
        offMain(() -> {
            io.advanceTimeBy(1, TimeUnit.SECONDS);
            return null;
        });
        shadowOf(Looper.getMainLooper()).idle();
        offMain(() -> {
            io.triggerActions();
            return null;
        });
        Intent delivered = shadowOf(alarms.getNextScheduledAlarm().operation).getSavedIntent();
        assertEquals("Pay rent", ((WakeLock) JsonUtils.fromJson(delivered.getStringExtra("EXTRA_DATA"), WakeLock.class)).getData());
    }

    @Test
    public void onlyRepeatingOrSoonDueWakeLocksAreScheduledAndDeletedOnesAreCancelled() throws Exception {
        long now = System.currentTimeMillis();
        WakeLock soon = new WakeLock(1, "Soon", "wake_lock_type_reminder_notification", "", new Date(now + TimeUnit.DAYS.toMillis(1)), 0);
        WakeLock later = new WakeLock(2, "Later", "wake_lock_type_reminder_notification", "", new Date(now + TimeUnit.DAYS.toMillis(3)), 0);
        WakeLock repeating = new WakeLock(3, "Daily", "wake_lock_type_reminder_notification", "", new Date(now - TimeUnit.DAYS.toMillis(5)), TimeUnit.DAYS.toMillis(1));
        offMain(() -> repository.insertWakeLock(soon) + repository.insertWakeLock(later) + repository.insertWakeLock(repeating));
        assertEquals(2, alarms.getScheduledAlarms().size());
        assertTrue(repeating.getTime().getTime() > now);

        offMain(() -> {
            repository.deleteWakeLocks(List.of(soon, repeating));
            return null;
        });
        assertEquals(0, alarms.getScheduledAlarms().size());
        assertEquals(1, offMain(repository::getWakeLocks).size());
        offMain(() -> {
            repository.clearDatabase();
            return null;
        });
        assertEquals(0, offMain(repository::getWakeLocks).size());
    }

    @Test
    public void autoBackupAlarmCopiesTheDatabaseAndReports() throws Exception {
        WakeLock backup = repository.createAutoBackupWakeLock(1);
        assertEquals(TimeUnit.DAYS.toMillis(1), backup.getRepeatFrequency());
        offMain(() -> repository.insertWakeLock(backup));
        backup.setTime(new Date());
        new WakeLockReceiver().onReceive(app(), alarm(backup));
        assertTrue(new File(app().getFilesDir(), "backup/" + asd.payment.alerts.upi.apps.data.local.db.AppDatabase.DB_NAME).exists());
        assertEquals("Backup created", lastNotificationText());
        assertNotEquals(0L, PreferenceData.LAST_SERVER_BACKUP.getValue(app(), 0L));

        // Turned off: no backup runs and a new wake lock does not repeat.
        PreferenceData.AUTO_BACKUP.setValue(app(), false);
        assertEquals(0L, repository.createAutoBackupWakeLock(1).getRepeatFrequency());
        notifications.cancelAll();
        new WakeLockReceiver().onReceive(app(), alarm(backup));
        assertEquals(null, lastNotificationText());
    }

    @Test
    public void backupFailureIsReported() {
        WakeLock backup = repository.createAutoBackupWakeLock(1);
        backup.setTime(new Date());
        new WakeLockReceiver().onReceive(app(), alarm(backup));
        assertEquals(app().getString(R.string.backup_failed), lastNotificationText());
    }

    @Test
    public void taskEventAndReminderAlarmsNotifyUnlessLateOrAlreadyExportedToday() {
        PreferenceData.SHOW_SLEEP_NOTIFICATION.setValue(app(), true);
        WakeLock task = new WakeLock(5, "Pay rent", "wake_lock_type_task_notification", "Due today", new Date(), 0);
        new WakeLockReceiver().onReceive(app(), alarm(task));
        assertEquals("Due today", shadowOf(notifications).getNotification(626367).extras.getString("android.text"));
        assertEquals(false, PreferenceData.SHOW_SLEEP_NOTIFICATION.getValue(app(), true));
        new WakeLockReceiver().onReceive(app(), alarm(new WakeLock(8, "Meet", "wake_lock_type_event_notification", "At six", new Date(), 0)));
        assertEquals("At six", shadowOf(notifications).getNotification(626367).extras.getString("android.text"));

        notifications.cancelAll();
        task.setTime(new Date(System.currentTimeMillis() - 120_000L));
        new WakeLockReceiver().onReceive(app(), alarm(task));
        PreferenceData.LAST_CALENDAR_EXPORT_TIME.setValue(app(), System.currentTimeMillis());
        WakeLock reminder = new WakeLock(6, "Call bank", "wake_lock_type_reminder_notification", "At noon", new Date(), 0);
        new WakeLockReceiver().onReceive(app(), alarm(reminder));
        assertEquals(0, shadowOf(notifications).getAllNotifications().size());

        PreferenceData.DUAL_NOTIFICATION.setValue(app(), true);
        new WakeLockReceiver().onReceive(app(), alarm(reminder));
        assertEquals("At noon", lastNotificationText());
    }
}

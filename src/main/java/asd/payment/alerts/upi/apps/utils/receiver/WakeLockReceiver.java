/*
 * Turns scheduled alarm broadcasts into user notifications or an automatic backup. Each broadcast
 * first builds a fresh dependency component. For the schedule-alarm action, it then decodes a
 * WakeLock from the JSON extra and dispatches on its type string. The task, event and reminder
 * handlers drop alarms whose time is more than a minute past. sendNotification then applies a
 * same-day check against the last calendar export time and the per-type preference before picking
 * a builder. The backup handler runs BackupHelper and reports the outcome through a backup
 * notification that a preference can silence.
 */
package asd.payment.alerts.upi.apps.utils.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import asd.payment.alerts.upi.apps.MyApplication;
import asd.payment.alerts.upi.apps.R;
import asd.payment.alerts.upi.apps.data.model.db.WakeLock;
import asd.payment.alerts.upi.apps.ui.common.preferences.data.PreferenceData;

import data.DataComponent;

import di.DaggerServiceComponent;

import modules.ServiceModule;

import settings.BackupSettings;

import java.util.Date;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import util.BackupHelper;
import util.JsonUtils;
import util.NotificationHelper;
import util.RepeatUtils;
import util.TimeUtils;

import timber.log.Timber;

public class WakeLockReceiver extends BroadcastReceiver {
    /**
     * Filled by injectReceiver on each onReceive, or directly by
     * WakeLockReceiverInjector.injectDataComponent.
     */
    @Inject
    DataComponent dataComponent;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Injection runs first and on every broadcast, because the receiver object may be new for
        // each delivery and then has no injected fields.
        injectReceiver(context);

        Timber.tag("WakeLockReceiverTest").d("intent:" + intent.getAction());

        // Other actions, including the boot actions in KeepAliveService's filter, get only the
        // injection and the first log call.
        if ("asd.my.schedule.alarm.action".equals(intent.getAction())) {
            // EXTRA_DATA holds a WakeLock serialized as JSON. Its type string picks the handler
            // below, and types not listed in the switch do nothing.
            WakeLock wakeLock = (WakeLock) JsonUtils.fromJson(intent.getStringExtra("EXTRA_DATA"), WakeLock.class);
            Timber.tag("WakeLockReceiverTest").d("Task alarm received." + wakeLock.toString());

            switch (wakeLock.getType()) {
                case "wake_lock_type_task_notification":
                    handleTaskWakeLock(context, intent, wakeLock);
                    break;

                case "wake_lock_type_event_notification":
                    handleEventWakeLock(context, intent, wakeLock);
                    break;

                case "wake_lock_type_reminder_notification":
                    handleReminderWakeLock(context, intent, wakeLock);
                    break;

                case "wake_lock_type_perform_auto_backup":
                    handleAutoBackupWakeLock(context, wakeLock);
                    break;
            }

        } else if ("asd.my.schedule.mark.as.done.action".equals(intent.getAction())) {
            // The mark-as-done action is not handled.
        }
    }

    private void handleAutoBackupWakeLock(Context context, WakeLock wakeLock) {
        // Unlike the other handlers, this one passes the wake time and one minute (60,000 ms) to
        // RepeatUtils.isOnTime. The backup also needs BackupSettings.isAutoBackupEnabled.
        boolean isOnTime = RepeatUtils.isOnTime(wakeLock.getTime().getTime(), TimeUnit.MINUTES.toMillis(1));

        if (isOnTime && BackupSettings.isAutoBackupEnabled()) {
            // Perform auto backup operation
            performAutoBackup(context);
        }
    }

    private void handleReminderWakeLock(Context context, Intent intent, WakeLock wakeLock) {
        // True when the alarm time is no more than 60 s in the past, or is in the future. For an
        // alarm at 10:00:00, delivery at 10:00:45 gives 09:59:45 <= 10:00:00 and notifies;
        // delivery at 10:01:30 gives 10:00:30 and is dropped.
        boolean isOnTime = System.currentTimeMillis() - 60000L <= wakeLock.getTime().getTime();

        if (isOnTime) {
            sendNotification(context, intent, wakeLock, "Reminder", PreferenceData.REMINDER_NOTIFICATION_TYPE);
        }
    }

    private void handleEventWakeLock(Context context, Intent intent, WakeLock wakeLock) {
        Timber.tag("WakeLockReceiverTest").d("onWakeLockTypeEventNotification:" + wakeLock.toString());

        // Same one-minute window as the reminder handler.
        boolean isOnTime = System.currentTimeMillis() - 60000L <= wakeLock.getTime().getTime();

        if (isOnTime) {
            Timber.tag("WakeLockReceiverTest").d("onWakeLockTypeEventNotification inside if:" + wakeLock);
            sendNotification(context, intent, wakeLock, "Event", PreferenceData.EVENT_NOTIFICATION_TYPE);
        }
    }

    private void handleTaskWakeLock(Context context, Intent intent, WakeLock wakeLock) {
        Timber.tag("WakeLockReceiverTest").d("onWakeLockTypeTaskNotification:" + wakeLock.toString());

        boolean isOnTime = System.currentTimeMillis() - 60000L <= wakeLock.getTime().getTime();

        if (isOnTime) {
            // SHOW_SLEEP_NOTIFICATION is cleared whenever the alarm is within the window, even
            // when sendNotification shows nothing because of shouldNotify or the type preference.
            sendNotification(context, intent, wakeLock, "Task", PreferenceData.TASK_NOTIFICATION_TYPE);
            // TODO - Find better way to handle this part
            PreferenceData.SHOW_SLEEP_NOTIFICATION.setValue(context, false);
        }
    }

    /**
     * type picks the builder and id. typePreference's stored int must be 0, the
     * default, for anything to appear; any other stored value suppresses the notification.
     */
    private void sendNotification(Context context, Intent intent, WakeLock wakeLock, String type, PreferenceData typePreference) {
        Timber.tag("WakeLockReceiverTest").d("sendNotification:" + wakeLock.toString());

        if (shouldNotify(context, wakeLock.getTime())) {
            Timber.tag("WakeLockReceiverTest").d("inside dualNotificationCheck:" + wakeLock);

            int notificationType = (int) typePreference.getValue(context, 0);

            if (notificationType == 0) {
                if ("Task".equals(type)) {
                    // Task and event notifications both pass the fixed id 626367 to showWithId,
                    // while reminders go through show without an id.
                    NotificationHelper.showWithId(context, NotificationHelper.buildTaskNotification(context, wakeLock.getName(), wakeLock.getData()), 626367);
                } else if ("Event".equals(type)) {
                    NotificationHelper.showWithId(context, NotificationHelper.buildEventNotification(context, wakeLock.getName(), wakeLock.getData()), 626367);
                } else {
                    NotificationHelper.show(context, NotificationHelper.buildReminderNotification(context, wakeLock.getName(), wakeLock.getData()));
                }
            }
        }
    }


    /**
     * Allows a notification when DUAL_NOTIFICATION is on, when LAST_CALENDAR_EXPORT_TIME was never
     * stored (0), or when the wake time falls on a different day from it. Example: with dual off
     * and the last export at 08:00 on some day, an 18:00 alarm that day is suppressed, while a
     * 09:00 alarm the next day is shown.
     */
    private boolean shouldNotify(Context context, Date wakeTime) {
        long lastCalendarExportTime = (long) PreferenceData.LAST_CALENDAR_EXPORT_TIME.getValue(context, 0L);
        boolean dualNotificationCheck = (boolean) PreferenceData.DUAL_NOTIFICATION.getValue(context, false);

        return dualNotificationCheck || lastCalendarExportTime == 0 || !TimeUtils.isSameDay(wakeTime, new Date(lastCalendarExportTime));
    }

    /**
     * An exception thrown while starting the backup becomes a backup notification, built from
     * exception_backup_no_permission with the exception message. Results delivered later arrive
     * through the callback in handleBackupResult.
     */
    private void performAutoBackup(final Context context) {
        try {
            BackupHelper.performBackup(context, result -> handleBackupResult(context, (String) result));
        } catch (Exception e) {
            e.printStackTrace();
            showNotification(context, context.getString(R.string.backup), context.getString(R.string.exception_backup_no_permission, e.getMessage()));
        }
    }

    /**
     * Success is recognised only by equality with the backup_done string; any other result,
     * including null, counts as failure. Only success stores the current time in milliseconds as
     * LAST_SERVER_BACKUP.
     */
    private void handleBackupResult(Context context, String result) {
        if (context.getString(R.string.backup_done).equals(result)) {
            showNotification(context, context.getString(R.string.backup), "Backup created");
            // Setting the last server backup time
            PreferenceData.LAST_SERVER_BACKUP.setValue(context, System.currentTimeMillis());
        } else {
            showNotification(context, context.getString(R.string.backup), context.getString(R.string.backup_failed));
        }
    }

    /**
     * Every backup message passes through here and is dropped when AUTO_BACKUP_NOTIFICATION is
     * stored false; it defaults to true.
     */
    private void showNotification(Context context, String title, String details) {
        final boolean autoBackupNotification = (Boolean) PreferenceData.AUTO_BACKUP_NOTIFICATION.getValue(context, true);

        if (autoBackupNotification) {
            NotificationHelper.show(context, NotificationHelper.buildBackupNotification(context, title, details));
        }
    }


    /**
     * Builds a new ServiceComponent on every call from the application's appComponent. The cast
     * requires the application context to be MyApplication; otherwise it throws
     * ClassCastException.
     */
    private void injectReceiver(Context context) {
        DaggerServiceComponent.builder() // Get builder
                .applicationComponent(((MyApplication) context.getApplicationContext()).appComponent) // Set application component
                .serviceModule(new ServiceModule()) // Set service module
                .build() // Build final component
                .inject(this); // Inject this receiver to dependency graph
    }
}

package util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import asd.payment.alerts.upi.apps.data.model.db.WakeLock;
import asd.payment.alerts.upi.apps.utils.receiver.WakeLockReceiver;
import data.DataComponent;

import java.util.Date;
import java.util.List;

/**
 * Sets an alarm per wake lock that delivers it, as JSON in EXTRA_DATA, to WakeLockReceiver with
 * the schedule-alarm action. A repeating wake lock is set for its next occurrence; the daily
 * KeepAliveService cycle sets it again.
 */
public class WakeLockScheduler {
    public static final String ACTION_ALARM = "asd.my.schedule.alarm.action";

    private WakeLockScheduler() {
    }

    public static void schedule(Context context, WakeLock wakeLock) {
        if (wakeLock.getRepeatFrequency() != 0L) {
            wakeLock.setTime(new Date(TimeUtils.nextOccurrence(System.currentTimeMillis(), wakeLock.getTime().getTime())));
        }
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.set(AlarmManager.RTC_WAKEUP, wakeLock.getTime().getTime(), pendingIntent(context, wakeLock));
    }

    /**
     * Reads the stored wake locks on the io scheduler and schedules each one.
     */
    @SuppressWarnings("unchecked")
    public static void schedule(Context context, DataComponent dataComponent) {
        dataComponent.getSchedulerProvider().io().scheduleDirect(() -> {
            for (WakeLock wakeLock : (List<WakeLock>) dataComponent.getRepository().getWakeLocks()) {
                schedule(context, wakeLock);
            }
        });
    }

    public static void cancel(Context context, WakeLock wakeLock) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(pendingIntent(context, wakeLock));
    }

    private static PendingIntent pendingIntent(Context context, WakeLock wakeLock) {
        Intent intent = new Intent(context, WakeLockReceiver.class).setAction(ACTION_ALARM)
                .putExtra("EXTRA_DATA", JsonUtils.toJson(wakeLock));
        return PendingIntent.getBroadcast(context, wakeLock.getId(), intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}

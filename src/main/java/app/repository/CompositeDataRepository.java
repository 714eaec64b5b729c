package app.repository;

import android.content.Context;

import androidx.lifecycle.LiveData;

import app.dynamicdata.DynamicDataSource;
import app.entry.PreferenceEntry;
import app.localdata.LocalDataSource;
import app.preference.PreferenceAccess;

import asd.payment.alerts.upi.apps.data.local.db.AppDatabase;
import asd.payment.alerts.upi.apps.data.model.db.Notification;
import asd.payment.alerts.upi.apps.data.model.db.WakeLock;

import java.util.Date;
import java.util.List;

import settings.BackupSettings;
import util.RepeatUtils;
import util.TimeUtils;

/**
 * Forwards every call to one of three sources: database work to localDataSource, key-value reads
 * and writes to preferenceDataSource, entries to dynamicDataSource.
 */
public class CompositeDataRepository implements DataRepository {

    private final Context context;

    private final LocalDataSource localDataSource;

    private final PreferenceAccess preferenceDataSource;

    private final DynamicDataSource dynamicDataSource;

    public CompositeDataRepository(Context context, LocalDataSource localDataSource, PreferenceAccess preferenceDataSource, DynamicDataSource dynamicDataSource) {
        this.context = context;
        this.localDataSource = localDataSource;
        this.preferenceDataSource = preferenceDataSource;
        this.dynamicDataSource = dynamicDataSource;
    }

    @Override
    public AppDatabase getDatabase() {
        return this.localDataSource.getDatabase();
    }

    @Override
    public LiveData observeNotifications() {
        return this.localDataSource.observeNotifications();
    }

    @Override
    public Long getLong(String key, Long defaultValue) {
        return this.preferenceDataSource.getLong(key, defaultValue);
    }

    @Override
    public String getString(String key, String defaultValue) {
        return this.preferenceDataSource.getString(key, defaultValue);
    }

    /**
     * Reads BackupSettings directly, not the injected preference source.
     */
    @Override
    public boolean isAutoBackupEnabled() {
        return BackupSettings.isAutoBackupEnabled();
    }

    @Override
    public Boolean getBoolean(String key, Boolean defaultValue) {
        return this.preferenceDataSource.getBoolean(key, defaultValue);
    }

    @Override
    public LiveData observeString(String key, String defaultValue) {
        return this.preferenceDataSource.observeString(key, defaultValue);
    }

    @Override
    public void deleteWakeLocks(List wakeLocks) {
        this.localDataSource.deleteWakeLocks(wakeLocks);
    }

    @Override
    public Integer getInt(String key, Integer defaultValue) {
        return this.preferenceDataSource.getInt(key, defaultValue);
    }

    @Override
    public void clearPreferences() {
        this.preferenceDataSource.clearPreferences();
    }

    @Override
    public void clearDatabase() {
        this.localDataSource.clearDatabase();
    }

    @Override
    public long insertWakeLock(WakeLock wakeLock) {
        return this.localDataSource.insertWakeLock(wakeLock);
    }

    @Override
    public LiveData observeBoolean(String key, Boolean defaultValue) {
        return this.preferenceDataSource.observeBoolean(key, defaultValue);
    }

    @Override
    public void putBoolean(String key, Boolean value) {
        this.preferenceDataSource.putBoolean(key, value);
    }

    @Override
    public LiveData observeInt(String key, Integer defaultValue) {
        return this.preferenceDataSource.observeInt(key, defaultValue);
    }

    /**
     * Builds an unsaved auto-backup wake lock with the fixed id 1. When it is saved through
     * insertWakeLock, INSERT OR REPLACE overwrites an earlier row with that id instead of adding a
     * second one.
     */
    @Override
    public WakeLock createAutoBackupWakeLock(int interval) {
        // The first run time is the next occurrence after now, measured against a fixed reference
        // instant in epoch milliseconds.
        Date date = new Date(TimeUtils.nextOccurrence(new Date().getTime(), 1602700200000L));
        // The repeat frequency depends on both interval and the auto-backup setting. If it comes
        // out 0, insertWakeLock treats the lock as one-off and schedules it only when it is due
        // within two days.
        return new WakeLock(1, "Auto Backup", "wake_lock_type_perform_auto_backup",
                "This trigger takes daily backup automatically.", date, RepeatUtils.repeatFrequency(interval, isAutoBackupEnabled()));
    }

    @Override
    public void putString(String key, String value) {
        this.preferenceDataSource.putString(key, value);
    }

    @Override
    public void putLong(String key, Long value) {
        this.preferenceDataSource.putLong(key, value);
    }

    @Override
    public List getWakeLocks() {
        return this.localDataSource.getWakeLocks();
    }

    @Override
    public void putInt(String key, Integer value) {
        this.preferenceDataSource.putInt(key, value);
    }

    @Override
    public LiveData observeLong(String key, Long defaultValue) {
        return this.preferenceDataSource.observeLong(key, defaultValue);
    }

    @Override
    public LiveData observeFloat(String key, Float defaultValue) {
        return this.preferenceDataSource.observeFloat(key, defaultValue);
    }

    @Override
    public long insertNotification(Notification notification) {
        return this.localDataSource.insertNotification(notification);
    }

    @Override
    public List getNotifications() {
        return this.localDataSource.getNotifications();
    }

    /**
     * Served by the dynamic source, not by stored preferences.
     */
    @Override
    public PreferenceEntry getPreferenceEntry(String key) {
        return this.dynamicDataSource.getPreferenceEntry(key);
    }
}

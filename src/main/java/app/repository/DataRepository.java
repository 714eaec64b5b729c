package app.repository;

import app.dynamicdata.DynamicDataSource;
import app.localdata.LocalDataSource;
import app.preference.PreferenceAccess;

import asd.payment.alerts.upi.apps.data.local.db.AppDatabase;
import asd.payment.alerts.upi.apps.data.model.db.WakeLock;

/**
 * Single entry point combining local storage, preferences and dynamic entries, plus auto-backup
 * helpers.
 */
public interface DataRepository extends LocalDataSource, PreferenceAccess, DynamicDataSource {
    @Override
    AppDatabase getDatabase();

    boolean isAutoBackupEnabled();

    /**
     * interval feeds the repeat frequency of the returned, not yet saved, wake lock.
     */
    WakeLock createAutoBackupWakeLock(int interval);
}

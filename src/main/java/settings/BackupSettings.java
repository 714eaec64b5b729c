package settings;

import android.content.Context;

import androidx.lifecycle.DefaultLifecycleObserver;

import asd.payment.alerts.upi.apps.ui.common.preferences.data.PreferenceData;

/**
 * The automatic backup setting (AUTO_BACKUP, on by default). MyApplication gives it the app
 * context; MainActivity adds the single instance as a lifecycle observer.
 */
public class BackupSettings implements DefaultLifecycleObserver {
    private static final BackupSettings INSTANCE = new BackupSettings();
    private static Context context;

    private BackupSettings() {
    }

    public static void init(Context appContext) {
        context = appContext.getApplicationContext();
    }

    public static BackupSettings getInstance() {
        return INSTANCE;
    }

    public static boolean isAutoBackupEnabled() {
        return (Boolean) PreferenceData.AUTO_BACKUP.getValue(context, true);
    }
}

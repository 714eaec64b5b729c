package backup;

import android.content.Context;

import androidx.fragment.app.FragmentManager;

import app.repository.DataRepository;
import asd.payment.alerts.upi.apps.MyApplication;
import di.ApplicationComponent;

/**
 * Saves the daily auto-backup wake lock, which the repository then schedules, when auto backup is
 * on; it runs on the disk executor.
 */
public class AutoBackupAllJob {
    private final FragmentManager fragmentManager;
    private final Context context;

    public AutoBackupAllJob(FragmentManager fragmentManager, Context context) {
        this.fragmentManager = fragmentManager;
        this.context = context;
    }

    public void start() {
        ApplicationComponent component = ((MyApplication) context.getApplicationContext()).appComponent;
        DataRepository repository = component.getDataRepository();
        component.getAppExecutors().diskIO().execute(() -> {
            if (repository.isAutoBackupEnabled()) {
                repository.insertWakeLock(repository.createAutoBackupWakeLock(1));
            }
        });
    }
}

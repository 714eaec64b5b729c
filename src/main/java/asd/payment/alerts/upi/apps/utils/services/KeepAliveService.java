/*
 * Sticky background service that reschedules alarms through WakeLockScheduler in a repeating
 * cycle. onCreate injects the DataComponent. onStartCommand sets the shared static fields, passes
 * a WakeLockReceiver and a boot-action filter to LocalBroadcastManager, and starts the cycle. onDestroy and
 * onTaskRemoved clear isRunning, which lets MainActivity start the service again. The cycle has
 * two steps: scheduleRestart gives scheduleDailyTasks to the io scheduler with 65 seconds, and
 * scheduleDailyTasks sets up a one-day repeat of scheduleRestart and gives startAlarms to the ui
 * scheduler.
 */
package asd.payment.alerts.upi.apps.utils.services;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.IBinder;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import io.reactivex.rxjava3.disposables.CompositeDisposable;

import asd.payment.alerts.upi.apps.MyApplication;
import asd.payment.alerts.upi.apps.utils.receiver.WakeLockReceiver;

import data.DataComponent;

import di.DaggerServiceComponent;

import modules.ServiceModule;

import javax.inject.Inject;

import util.RepeatUtils;
import util.WakeLockScheduler;

import timber.log.Timber;

public class KeepAliveService extends Service {

    /**
     * Read by MainActivity, which skips starting the service while this is true; set in
     * onStartCommand, cleared in onDestroy and onTaskRemoved.
     */
    public static boolean isRunning;
    /**
     * Set to the running service in onStartCommand.
     */
    public static KeepAliveService instance;

    @Inject
    DataComponent dataComponent;
    private long lastRestartTime = 0;
    /**
     * Created in onStartCommand; onDestroy passes it to LocalBroadcastManager only when one was created.
     */
    private WakeLockReceiver wakeLockReceiver;
    /**
     * The cycle's pending steps; onDestroy cancels them.
     */
    private final CompositeDisposable scheduledTasks = new CompositeDisposable();

    public KeepAliveService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returns no binder, so the client bound from MainActivity gets no interface.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Injection happens here because Android calls onCreate before onStartCommand, so
        // dataComponent is ready when scheduleRestart checks it.
        injectService();
    }

    private void injectService() {
        DaggerServiceComponent.builder() // Get builder
                .applicationComponent(((MyApplication) getApplicationContext()).appComponent) // Set application component
                .serviceModule(new ServiceModule()) // Set service module
                .build() // Build final component
                .inject(this); // Inject this service to dependency graph
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            isRunning = false;
            scheduledTasks.dispose();
            Timber.tag("serviceTest").d("KeepAliveService Destroyed");
            System.out.println("------------------KeepAliveService Destroyed-------------------");
            if (wakeLockReceiver != null)
                LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(wakeLockReceiver);
        } catch (Exception e) {
            Timber.tag("serviceTest").d("onDestroy : " + e.getMessage());
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            Timber.tag("serviceTest").d("KeepAliveService Started");
            System.out.println("------------------Start KeepAliveService -------------------");
            isRunning = true;
            instance = this;
            // A new receiver and filter are made on every start command; the previous receiver in
            // the field is unregistered first.
            if (wakeLockReceiver != null)
                LocalBroadcastManager.getInstance(getApplication()).unregisterReceiver(wakeLockReceiver);
            wakeLockReceiver = new WakeLockReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(Intent.ACTION_BOOT_COMPLETED);
            intentFilter.addAction("android.intent.action.QUICKBOOT_POWERON");

            // ACTION_LOCKED_BOOT_COMPLETED exists only from API 24 (N), so it is added only there.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intentFilter.addAction(Intent.ACTION_LOCKED_BOOT_COMPLETED);
            }
            LocalBroadcastManager.getInstance(getApplication()).registerReceiver(wakeLockReceiver, intentFilter);

            scheduleRestart();
        } catch (Exception e) {
            Timber.tag("serviceTest").d("onStartCommand : " + e.getMessage());
        }

        // START_STICKY asks the system to recreate the service after it is killed and call
        // onStartCommand again, possibly with a null intent.
        return START_STICKY;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        try {
            // Only the flag is cleared here; the service is not stopped, so a later call from
            // MainActivity can start it again while it still runs.
            isRunning = false;
            Timber.tag("serviceTest").d("KeepAliveService Removed");
            System.out.println("------------------KeepAliveService REmoved-------------------");
        } catch (Exception e) {
            Timber.tag("serviceTest").d("onTaskRemoved : " + e.getMessage());
        }

    }

    private void scheduleRestart() {
        // Does nothing when injection has not filled dataComponent.
        if (dataComponent != null) {
            scheduledTasks.add(dataComponent.getSchedulerProvider().io().scheduleDirect(this::scheduleDailyTasks, 65, java.util.concurrent.TimeUnit.SECONDS));

        }
    }

    private void scheduleDailyTasks() {
        try {
            // One day in milliseconds, 86,400,000, passed with scheduleRestart to
            // RepeatUtils.repeat.
            long dailyInterval = java.util.concurrent.TimeUnit.DAYS.toMillis(1);
            scheduledTasks.add(RepeatUtils.repeat(dataComponent.getSchedulerProvider(), dailyInterval, this::scheduleRestart));

            // startAlarms is given to the ui scheduler only while an application context is
            // available.
            if (getApplicationContext() != null) {
                scheduledTasks.add(dataComponent.getSchedulerProvider().ui().scheduleDirect(this::startAlarms));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void startAlarms() {
        WakeLockScheduler.schedule(this, dataComponent);

    }
}

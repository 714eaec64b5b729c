package asd.payment.alerts.upi.apps;

import android.app.Application;

import di.ApplicationComponent;
import di.DaggerApplicationComponent;
import modules.AppModule;
import settings.BackupSettings;
import timber.log.Timber;

public class MyApplication extends Application {
    /**
     * The app-wide dependency graph that activities, fragments, services and receivers build on.
     */
    public ApplicationComponent appComponent;

    @Override
    public void onCreate() {
        super.onCreate();
        Timber.plant(new Timber.DebugTree());
        BackupSettings.init(this);
        appComponent = DaggerApplicationComponent.builder().appModule(new AppModule(this)).build();
    }
}

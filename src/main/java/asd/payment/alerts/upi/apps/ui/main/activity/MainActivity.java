/*
 * Decides which screen fragment to show. On a fresh start, it gives itself to MainViewModel as the
 * MainNavigator, initializes the view model and starts its services. It then checks
 * notification-listener access and the phone-state permission and passes both results to the view
 * model, which can answer through the show methods below. Only the home-screen path starts
 * KeepAliveService and the backup job. Back presses undo fragment back-stack entries before the
 * activity closes.
 */
package asd.payment.alerts.upi.apps.ui.main.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.FragmentManager;

import appselection.AppSelectionFragment;

import asd.payment.alerts.upi.apps.R;
import asd.payment.alerts.upi.apps.utils.services.KeepAliveService;
import asd.payment.alerts.upi.apps.utils.services.MyNotificationListenerService;

import backup.AutoBackupAllJob;

import base.BaseActivity;

import databinding.ActivityMainBinding;

import device.PermissionHelper;

import di.ActivityComponent;

import home.HomeFragment;

import mainscreen.MainNavigator;
import mainscreen.MainViewModel;

import overlay.OverlayPermissionFragment;

import permissions.NotificationAccessFragment;
import permissions.PhoneStatePermissionFragment;

import app.repository.DataRepository;

import settings.BackupSettings;

import welcome.WelcomeFragment;

import timber.log.Timber;

public class MainActivity extends BaseActivity implements MainNavigator {

    static {
        // Lets AppCompat inflate vector drawables referenced from resources on older platforms; it
        // runs once when the class loads, before any instance exists.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * Filled from outside by MainActivityInjector.injectDataRepository.
     */
    protected DataRepository dataRepository;
    /**
     * Binding for activity_main, taken from getViewDataBinding; it is set in setupPresenter and
     * again in every onCreateView call.
     */
    ActivityMainBinding binding;

    /**
     * Does all its work only when savedInstanceState is null. When the activity is recreated from
     * saved state, the navigator link, lifecycle observer, service start and permission check are
     * all skipped.
     */
    public void setupPresenter(Bundle savedInstanceState) {
        if (savedInstanceState == null) {

            // The binding is read and the navigator attached before the view model is initialized
            // and given the permission results, so any screen change it asks for at that point
            // reaches this activity.
            binding = (ActivityMainBinding) getViewDataBinding();
            ((MainViewModel) viewModel).setNavigator(this);
            getLifecycle().addObserver(BackupSettings.getInstance());  // Add observer, for backups.

            ((MainViewModel) viewModel).initialize();

            // Start all the required services.
            ((MainViewModel) viewModel).startServices();

            // Verify permissions again.
            final boolean isNotificationAccessGranted = PermissionHelper.isNotificationListenerEnabled(getApplicationContext(), MyNotificationListenerService.class);
            // Both permissions are checked again on each fresh start, because the user can revoke
            // either one in system settings while the app is away.
            final boolean isPhoneStatePermissionGranted = PermissionHelper.isPhoneStatePermissionGranted(this);

            ((MainViewModel) viewModel).onPermissionsChecked(isNotificationAccessGranted, isPhoneStatePermissionGranted);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public int getBindingVariable() {
        return 1;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate; the bundle passed through decides whether any setup happens.
        setupPresenter(savedInstanceState);
    }


    @Override
    public void onBackPressed() {
        final FragmentManager manager = getSupportFragmentManager();
        // With one or more entries on the fragment back stack, back undoes the latest one; with
        // none, the activity finishes.
        if (manager.getBackStackEntryCount() >= 1)
            manager.popBackStack();
        else
            finish();
    }

    /**
     * Creates a new AutoBackupAllJob on every call, so each visit to the home screen starts
     * another job with the current fragment manager and base context.
     */
    private void startDataSync() {
        AutoBackupAllJob autoBackupAllJob = new AutoBackupAllJob(getSupportFragmentManager(), this.getBaseContext());
        autoBackupAllJob.start();
    }

    /**
     * Starts and binds KeepAliveService through the application context, so the binding is not
     * tied to this activity's lifetime. The static isRunning flag prevents a second start while
     * the service reports itself running; the service sets it in onStartCommand and clears it in
     * onDestroy and onTaskRemoved. The connection callbacks do nothing.
     */
    private void startKeepAliveService() {
        try {
            if (!KeepAliveService.isRunning) {
                Intent intent = new Intent(this, KeepAliveService.class);
                getApplicationContext().startService(intent);
                getApplicationContext().bindService(intent, new ServiceConnection() {
                    @Override
                    public void onServiceConnected(ComponentName name, IBinder service) {
                    }

                    @Override
                    public void onServiceDisconnected(ComponentName name) {
                    }

                }, Context.BIND_AUTO_CREATE);
            }
            // Reached after a successful start or when the service was already running; any
            // exception from start or bind goes to the catch with its message instead.
            Timber.tag("serviceTest").d("No error");
        } catch (Exception e) {
            Timber.tag("serviceTest").d("Error:" + e.getMessage());
            e.printStackTrace();
        }
    }


    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        // Called for each view inflated with this activity as the layout factory, so the binding
        // field is refreshed many times, not once.
        binding = (ActivityMainBinding) getViewDataBinding();
        return super.onCreateView(name, context, attrs);
    }

    @Override
    public void showNotificationAccessScreen() {
        showFragment(NotificationAccessFragment.newInstance());
    }

    @Override
    public void showWelcomeScreen() {
        showFragment(WelcomeFragment.newInstance());
    }

    @Override
    public void showHomeScreen() {
        // The keep-alive service and the backup job start before the home fragment is shown; none
        // of the other screens starts them.
        startKeepAliveService();
        startDataSync();
        showFragment(HomeFragment.newInstance());

    }

    @Override
    public void showPhoneStatePermissionScreen() {
        showFragment(PhoneStatePermissionFragment.newInstance());
    }

    @Override
    public void showAppSelectionScreen() {
        showFragment(AppSelectionFragment.newInstance());
    }

    @Override
    public void showOverlayPermissionScreen() {
        showFragment(OverlayPermissionFragment.newInstance());
    }

    @Override
    public void performDependencyInjection(ActivityComponent component) {
        component.inject(this);
    }
}

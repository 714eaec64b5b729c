package mainscreen;

import android.content.ComponentName;
import android.content.Context;
import android.os.Build;
import android.service.notification.NotificationListenerService;
import android.text.TextUtils;

import app.repository.DataRepository;
import asd.payment.alerts.upi.apps.ui.common.preferences.data.PreferenceData;
import asd.payment.alerts.upi.apps.utils.services.MyNotificationListenerService;
import base.BaseViewModel;
import device.PermissionHelper;
import executors.AppExecutors;

/**
 * Picks the screen MainActivity shows from the permissions and the stored settings.
 */
public class MainViewModel extends BaseViewModel<MainNavigator> {
    private final Context context;

    public MainViewModel(DataRepository dataRepository, AppExecutors appExecutors, Context context) {
        super(dataRepository, appExecutors);
        this.context = context;
    }

    /**
     * Stores the default alert hours on the first start, so that every reader sees the same window.
     */
    public void initialize() {
        DataRepository repository = getDataManager();
        if (repository.getLong(PreferenceData.START_ALERTS_AT.toString(), 0L) == 0L) {
            repository.putLong(PreferenceData.START_ALERTS_AT.toString(), 1699158600000L);
            repository.putLong(PreferenceData.STOP_ALERTS_AT.toString(), 1699194600000L);
        }
    }

    /**
     * Asks the system to reconnect the notification listener when access is granted.
     */
    public void startServices() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                && PermissionHelper.isNotificationListenerEnabled(context, MyNotificationListenerService.class)) {
            NotificationListenerService.requestRebind(new ComponentName(context, MyNotificationListenerService.class));
        }
    }

    public void onPermissionsChecked(boolean notificationAccess, boolean phoneState) {
        DataRepository repository = getDataManager();
        if (!notificationAccess) {
            getNavigator().showNotificationAccessScreen();
        } else if (!phoneState) {
            getNavigator().showPhoneStatePermissionScreen();
        } else if (repository.getBoolean(PreferenceData.IS_FIRST_LAUNCH.toString(), true)) {
            getNavigator().showWelcomeScreen();
        } else if (repository.getBoolean(PreferenceData.SHOW_APP_PICKER.toString(), false)
                || TextUtils.isEmpty(repository.getString(PreferenceData.SELECTED_APPS_FOR_NOTIFICATION_MONITORING.toString(), ""))) {
            getNavigator().showAppSelectionScreen();
        } else if (!PermissionHelper.canDrawOverlays(context)) {
            getNavigator().showOverlayPermissionScreen();
        } else {
            getNavigator().showHomeScreen();
        }
    }
}

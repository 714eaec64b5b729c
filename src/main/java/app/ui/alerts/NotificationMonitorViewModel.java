/*
 * Holds the selected-apps LiveData for the alerts screen and moves disk work onto the executors
 * from BaseViewModel. loadSelectedAppsInBackground runs on the disk executor, reads the
 * comma-separated package list from preferences and resolves each package, then posts the result
 * back on the main thread. Hiding a notification marks it and writes it through the data manager
 * on the disk executor.
 */
package app.ui.alerts;

import executors.AppExecutors;

import app.repository.DataRepository;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;

import asd.payment.alerts.upi.apps.data.model.db.Notification;
import asd.payment.alerts.upi.apps.data.model.others.shop.AppViewInfo;
import asd.payment.alerts.upi.apps.ui.common.preferences.data.PreferenceData;

import base.BaseViewModel;

import java.util.ArrayList;
import java.util.List;

public class NotificationMonitorViewModel extends BaseViewModel {
    /**
     * Set only from the main thread in postSelectedApps; it holds no value until the first load
     * finishes.
     */
    private final MutableLiveData<List<AppViewInfo>> selectedApps = new MutableLiveData<>();

    public NotificationMonitorViewModel(DataRepository dataRepository, AppExecutors appExecutors) {
        super(dataRepository, appExecutors);
    }


    @Nullable
    public static  AppViewInfo getAppViewInfo(PackageManager pm, String app) {
        // Resolves the icon and label through the PackageManager. An unknown package returns null
        // after printing the stack trace, and callers then skip the app or leave out the icon.
        try {
            ApplicationInfo ainfo = pm.getApplicationInfo(app, 0);
            Drawable icon = ainfo.loadIcon(pm);
            String name = ainfo.loadLabel(pm).toString();
            return new AppViewInfo(icon, name, app);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    private void saveHiddenNotification(Notification notification) {
        notification.setHideFromDashboard(true);
        getDataManager().insertNotification(notification);
    }

    public void hideNotification(Notification notification) {
        // Runs on the disk executor because it writes through the data manager; the caller returns
        // at once.
        getExecutors().diskIO().execute(() -> {
            saveHiddenNotification(notification);
        });
    }

    private void loadSelectedApps(PackageManager pm) {
        List<AppViewInfo> selectedApps = new ArrayList<>();
        String selectedAppsForNotificationMonitoring = getDataManager().getString(PreferenceData.SELECTED_APPS_FOR_NOTIFICATION_MONITORING.toString(), "");
        if (!TextUtils.isEmpty(selectedAppsForNotificationMonitoring)) {
            // Example: "a.pay,b.bank" with b.bank uninstalled yields one entry. An empty
            // preference skips the loop and posts an empty list.
            String[] split = selectedAppsForNotificationMonitoring.split(",");
            for (String app : split) {
                AppViewInfo appViewInfo = getAppViewInfo(pm, app);
                if (appViewInfo != null) {
                    selectedApps.add(appViewInfo);
                }
            }
        }

        // LiveData.setValue must run on the main thread, so the finished list is handed to the
        // main-thread executor.
        getExecutors().mainThread().execute(() -> {
            postSelectedApps(selectedApps);
        });
    }



    private void postSelectedApps(List<AppViewInfo> selectedApps) {
        getSelectedApps().setValue(selectedApps);
    }

    public void loadSelectedAppsInBackground(PackageManager pm) {
        getExecutors().diskIO().execute(() -> {
            loadSelectedApps(pm);
        });
    }


    public MutableLiveData<List<AppViewInfo>> getSelectedApps() {
        return selectedApps;
    }

}

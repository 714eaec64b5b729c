package asd.payment.alerts.upi.apps;

import static asd.payment.alerts.upi.apps.TestSupport.app;
import static asd.payment.alerts.upi.apps.TestSupport.grantAll;
import static asd.payment.alerts.upi.apps.TestSupport.offMain;
import static asd.payment.alerts.upi.apps.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.alerts.AlertsSettingsFragment;
import asd.payment.alerts.upi.apps.data.model.db.WakeLock;
import asd.payment.alerts.upi.apps.ui.common.preferences.data.PreferenceData;
import asd.payment.alerts.upi.apps.ui.main.activity.MainActivity;
import asd.payment.alerts.upi.apps.utils.services.KeepAliveService;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSettings;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    static Fragment shown(MainActivity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    static String screen(MainActivity activity) {
        return shown(activity).getClass().getSimpleName();
    }

    static void click(MainActivity activity, int id) {
        shown(activity).requireView().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Also the README's start command: prints the screen a new user sees. */
    @Test
    public void newUserIsAskedForNotificationAccessThroughSettings() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        System.out.println("Screen shown: " + screen(activity));
        assertEquals("NotificationAccessFragment", screen(activity));
        click(activity, R.id.screen_button);
        assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void phoneStateIsAskedAfterNotificationAccessThenWelcome() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        grantAll();
        shadowOf(app()).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        controller.pause().resume();
        assertEquals("PhoneStatePermissionFragment", screen(activity));
        click(activity, R.id.screen_button);
        assertEquals(Manifest.permission.READ_PHONE_STATE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(app()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        controller.pause().resume();
        assertEquals("WelcomeFragment", screen(activity));
    }

    @Test
    public void welcomeLeadsToAppSelectionWhereTapsToggleApps() {
        TestSupport.installApp("com.example.pay", "Example Pay");
        grantAll();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("WelcomeFragment", screen(activity));
        click(activity, R.id.screen_button);
        assertFalse((Boolean) PreferenceData.IS_FIRST_LAUNCH.getValue(app(), true));
        assertEquals("AppSelectionFragment", screen(activity));

        RecyclerView list = shown(activity).requireView().findViewById(R.id.apps_list);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        int row = -1;
        for (int i = 0; i < list.getChildCount(); i++) {
            if ("Example Pay".contentEquals(((TextView) list.getChildAt(i).findViewById(R.id.app_name_text_view)).getText())) row = i;
        }
        View item = list.getChildAt(row);
        item.performClick();
        assertEquals("com.example.pay", PreferenceData.SELECTED_APPS_FOR_NOTIFICATION_MONITORING.getValue(app(), ""));
        item.performClick();
        assertEquals("", PreferenceData.SELECTED_APPS_FOR_NOTIFICATION_MONITORING.getValue(app(), ""));

        // Done with nothing picked keeps the user here; with an app picked, moves on.
        click(activity, R.id.screen_button);
        assertEquals("AppSelectionFragment", screen(activity));
        list = shown(activity).requireView().findViewById(R.id.apps_list);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.getChildAt(row).performClick();
        PreferenceData.SHOW_APP_PICKER.setValue(app(), true);
        click(activity, R.id.screen_button);
        assertFalse((Boolean) PreferenceData.SHOW_APP_PICKER.getValue(app(), true));
        assertEquals("HomeFragment", screen(activity));
    }

    @Test
    public void overlayPermissionIsAskedBeforeHome() {
        TestSupport.readyForHome("com.example.pay");
        ShadowSettings.setCanDrawOverlays(false);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        assertEquals("OverlayPermissionFragment", screen(activity));
        click(activity, R.id.screen_button);
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(activity).getNextStartedActivity().getAction());
        ShadowSettings.setCanDrawOverlays(true);
        controller.pause().resume();
        assertEquals("HomeFragment", screen(activity));
    }

    @Test
    public void homeHostsAlertsSettingsAndStartsServiceAndBackupJob() throws Exception {
        TestSupport.readyForHome("com.example.pay");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("HomeFragment", screen(activity));
        assertTrue(shown(activity).getChildFragmentManager().findFragmentById(R.id.home_container) instanceof AlertsSettingsFragment);
        Intent service = shadowOf(app()).getNextStartedService();
        assertEquals(new ComponentName(app(), KeepAliveService.class), service.getComponent());
        MyApplication application = (MyApplication) app();
        waitFor(() -> {
            try {
                return !offMain(() -> application.appComponent.getDataRepository().getWakeLocks()).isEmpty();
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        List<WakeLock> wakeLocks = offMain(() -> application.appComponent.getDataRepository().getWakeLocks());
        assertEquals("wake_lock_type_perform_auto_backup", wakeLocks.get(0).getType());
        assertNotNull(shadowOf((android.app.AlarmManager) app().getSystemService(android.content.Context.ALARM_SERVICE)).getNextScheduledAlarm());
    }

    @Test
    public void backPopsTheBackStackThenFinishes() {
        TestSupport.readyForHome("com.example.pay");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shown(activity);
        utils.NavigationUtils.openAppPicker(activity);
        assertEquals("AppSelectionFragment", screen(activity));
        activity.onBackPressed();
        assertEquals("HomeFragment", screen(activity));
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}

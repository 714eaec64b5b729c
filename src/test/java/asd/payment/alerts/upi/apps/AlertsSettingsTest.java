package asd.payment.alerts.upi.apps;

import static asd.payment.alerts.upi.apps.StartTest.screen;
import static asd.payment.alerts.upi.apps.StartTest.shown;
import static asd.payment.alerts.upi.apps.TestSupport.app;
import static asd.payment.alerts.upi.apps.TestSupport.offMain;
import static asd.payment.alerts.upi.apps.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.repository.DataRepository;
import asd.payment.alerts.upi.apps.data.model.db.Notification;
import asd.payment.alerts.upi.apps.ui.common.preferences.data.PreferenceData;
import asd.payment.alerts.upi.apps.ui.main.activity.MainActivity;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AlertsSettingsTest {
    private MainActivity activity;
    private View settings;

    @Before
    public void openHome() {
        TestSupport.installApp("com.example.pay", "Example Pay");
        TestSupport.readyForHome("com.example.pay");
        TestSupport.alertsAllDay();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        settings = shown(activity).getChildFragmentManager().findFragmentById(R.id.home_container).requireView();
    }

    private void click(int id) {
        settings.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(int id) {
        return ((TextView) settings.findViewById(id)).getText().toString();
    }

    /** Whether a view showing the text is on screen, such as a snackbar's message. */
    private static boolean showsText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (showsText(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    private boolean snackbar(int stringId) {
        shadowOf(Looper.getMainLooper()).idle();
        return showsText(activity.getWindow().getDecorView(), activity.getString(stringId));
    }

    @Test
    public void selectedAppsAreListedAndATapOpensTheApp() {
        RecyclerView apps = settings.findViewById(R.id.apps_recycler_view);
        waitFor(() -> apps.getAdapter().getItemCount() == 1 && apps.getChildCount() == 1);
        assertEquals("Example Pay", ((TextView) apps.getChildAt(0).findViewById(R.id.app_name_text_view)).getText().toString());
        apps.getChildAt(0).performClick();
        assertEquals("com.example.pay", shadowOf(activity).getNextStartedActivity().getComponent().getPackageName());
    }

    @Test
    public void pickAppsOpensTheAppPickerOverHome() {
        click(R.id.pick_apps_button);
        assertTrue((Boolean) PreferenceData.SHOW_APP_PICKER.getValue(app(), false));
        assertEquals("AppSelectionFragment", screen(activity));
        assertEquals(1, activity.getSupportFragmentManager().getBackStackEntryCount());
    }

    @Test
    public void voiceAlertsToggleOffAndOnOrAskForAccess() {
        assertEquals(activity.getString(R.string.voice_alerts_on), text(R.id.voice_alerts_button));
        click(R.id.voice_alerts_button);
        assertEquals(false, PreferenceData.PAYMENT_VOICE_ALERTS.getValue(app(), true));
        assertTrue(snackbar(R.string.voice_alerts_turned_off));
        assertEquals(activity.getString(R.string.voice_alerts_off), text(R.id.voice_alerts_button));
        click(R.id.voice_alerts_button);
        assertEquals(true, PreferenceData.PAYMENT_VOICE_ALERTS.getValue(app(), false));
        assertTrue(snackbar(R.string.voice_alerts_turned_on));

        Settings.Secure.putString(app().getContentResolver(), "enabled_notification_listeners", "");
        click(R.id.voice_alerts_button);
        assertEquals(true, PreferenceData.PAYMENT_VOICE_ALERTS.getValue(app(), false));
        assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void startTimeIsPickedSavedAndShown() {
        click(R.id.start_time_button);
        TimePickerDialog dialog = (TimePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateTime(9, 15);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Calendar saved = Calendar.getInstance();
        saved.setTimeInMillis((Long) PreferenceData.START_ALERTS_AT.getValue(app(), 0L));
        assertEquals(9, saved.get(Calendar.HOUR_OF_DAY));
        assertEquals(15, saved.get(Calendar.MINUTE));
        String time = android.text.format.DateFormat.getTimeFormat(activity).format(saved.getTime());
        assertEquals(activity.getString(R.string.start_alerts_at, time), text(R.id.start_time_button));
        assertTrue(showsText(activity.getWindow().getDecorView(), activity.getString(R.string.alert_hours_saved, time,
                android.text.format.DateFormat.getTimeFormat(activity).format(new Date((Long) PreferenceData.STOP_ALERTS_AT.getValue(app(), 0L))))));
    }

    @Test
    public void warningBannerFollowsAlertHoursAndVoiceAlerts() {
        View banner = settings.findViewById(R.id.warning_layout);
        assertEquals(View.GONE, banner.getVisibility());
        click(R.id.fix_warning_button);
        assertTrue(showsText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), activity.getString(R.string.all_set_title)));

        // An empty window: alerts are paused.
        PreferenceData.STOP_ALERTS_AT.setValue(app(), PreferenceData.START_ALERTS_AT.getValue(app(), 0L));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(activity.getString(R.string.alerts_paused_warning), text(R.id.warning_text_view));
        click(R.id.fix_warning_button);
        assertTrue(snackbar(R.string.alerts_paused_snackbar));

        TestSupport.alertsAllDay();
        PreferenceData.PAYMENT_VOICE_ALERTS.setValue(app(), false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.voice_alerts_off_warning), text(R.id.warning_text_view));
        click(R.id.fix_warning_button);
        assertTrue(snackbar(R.string.voice_alerts_off_snackbar));
    }

    @Test
    public void ttsSettingsOpen() {
        click(R.id.tts_settings_button);
        assertEquals("com.android.settings.TTS_SETTINGS", shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void historyListsShownPaymentsAndHidesOne() throws Exception {
        DataRepository repository = ((MyApplication) app()).appComponent.getDataRepository();
        offMain(() -> repository.insertNotification(new Notification("com.example.pay", "Payment received", "Rs 250 credited", "", new Date(), Notification.TYPE_CREDIT, 250, false, false, "k1", "Received Rs250")));
        offMain(() -> repository.insertNotification(new Notification("com.example.pay", "Old", "Rs 5 credited", "", new Date(), Notification.TYPE_CREDIT, 5, false, true, "k2", "Received Rs5")));
        RecyclerView history = settings.findViewById(R.id.notifications_recycler_view);
        waitFor(() -> history.getChildCount() == 1);
        View row = history.getChildAt(0);
        assertEquals("Received Rs250", ((TextView) row.findViewById(R.id.transaction_summary_text_view)).getText().toString());
        assertEquals("Rs 250 credited", ((TextView) row.findViewById(R.id.message_text_view)).getText().toString());

        row.findViewById(R.id.header_layout).performClick();
        assertEquals(View.GONE, row.findViewById(R.id.details_layout).getVisibility());
        row.findViewById(R.id.header_layout).performClick();
        assertEquals(View.VISIBLE, row.findViewById(R.id.details_layout).getVisibility());

        row.findViewById(R.id.action_button).performClick();
        waitFor(() -> history.getAdapter().getItemCount() == 0);
        List<Notification> stored = offMain(repository::getNotifications);
        assertTrue(stored.get(0).isHideFromDashboard());
    }
}

/*
 * Runs the payment voice-alert settings screen: a voice-alerts toggle, start and stop times kept
 * in preferences as epoch milliseconds, a warning banner, the list of selected apps and the
 * history of stored notifications. Settings flow one way: click handlers write through
 * viewModel.getDataManager(), and LiveData observers registered in onViewCreated redraw labels and
 * the banner when a key changes. Each of the three preference keys gets two observers, one for its
 * label or status text and one for the banner. The view model loads the selected apps off the main
 * thread, and row taps go back to the view model or open the app.
 */
package app.ui.alerts;

import helpers.DividerHelper;
import helpers.NotificationAccessHelper;
import helpers.SpacingHelper;
import helpers.TimeFormatHelper;
import helpers.TimePickerHelper;

import databinding.FragmentNotificationMonitorBinding;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import asd.payment.alerts.upi.apps.R;
import asd.payment.alerts.upi.apps.data.model.db.Notification;
import asd.payment.alerts.upi.apps.data.model.others.notifications.NotificationView;
import asd.payment.alerts.upi.apps.data.model.others.shop.AppViewInfo;
import asd.payment.alerts.upi.apps.ui.common.preferences.data.PreferenceData;
import asd.payment.alerts.upi.apps.utils.services.MyNotificationListenerService;

import base.BaseFragment;

import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import di.FragmentComponent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import utils.AppUtils;
import utils.DialogUtils;
import utils.NavigationUtils;

import timber.log.Timber;

public class AlertsSettingsFragment extends BaseFragment<FragmentNotificationMonitorBinding, NotificationMonitorViewModel>
        implements NotificationAdapter.OnNotificationClickListener, AppListAdapter.OnAppSelectedListener {

    /**
     * Fallbacks used whenever START_ALERTS_AT or STOP_ALERTS_AT has no stored value; the time
     * pickers read only their hour and minute, so the date part has no effect there.
     */
    private static final long defaultStartTime = 1699158600000L;
    private static final long defaultStopTime = 1699194600000L;

    /**
     * Assigned at the start of onViewCreated, before any setup method reads it.
     */
    FragmentNotificationMonitorBinding binding;

    /**
     * Filled by component.inject(this) in performDependencyInjection. The layout manager is
     * attached to the notifications list for each new view and detached in onDestroyView, because
     * a RecyclerView rejects a layout manager that is still attached to another one.
     */
    @Inject
    LinearLayoutManager layoutManager;
    @Inject
    NotificationAdapter notificationAdapter;
    @Inject
    AppListAdapter appListAdapter;

    // region event handlers ============================
    private void onAppPickerClick(View v) {
        // The SHOW_APP_PICKER flag is written before navigating, so it is already stored when the
        // picker opens.
        viewModel.getDataManager().putBoolean(PreferenceData.SHOW_APP_PICKER.toString(), true);
        NavigationUtils.openAppPicker(getBaseActivity());

    }
    public void onTtsSettingsClick(View v){
        // Intent to open TTS settings
        Intent intent = new Intent();
        // Targets the system text-to-speech settings by action string; FLAG_ACTIVITY_NEW_TASK
        // starts that screen in its own task.
        intent.setAction("com.android.settings.TTS_SETTINGS");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }
    private void onStartTimeClick(View v) {
        // Only the hour of day and minute of the stored instant are used. Calendar splits them out
        // in the device time zone and passes them to TimePickerHelper, minute first, and
        // saveStartTime receives the picked time.
        long startTime = viewModel.getDataManager().getLong(PreferenceData.START_ALERTS_AT.toString(), defaultStartTime);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(startTime);

        // Launch time picker with the current saved time as default
        TimePickerHelper.show(this, calendar.get(Calendar.MINUTE), calendar.get(Calendar.HOUR_OF_DAY),
                this::saveStartTime);
    }

    private void onStopTimeClick(View v) {
        // Mirrors onStartTimeClick for STOP_ALERTS_AT and hands the picked time to saveStopTime.
        long stopTime = viewModel.getDataManager().getLong(PreferenceData.STOP_ALERTS_AT.toString(), defaultStopTime);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(stopTime);

        // Launch time picker with the current saved time as default
        TimePickerHelper.show(this, calendar.get(Calendar.MINUTE), calendar.get(Calendar.HOUR_OF_DAY),
                this::saveStopTime);
    }
    /**
     * Turns voice alerts off only when the preference is true and notification access is granted;
     * every other case writes true. For example, a true preference with access missing leaves the
     * preference true and asks for access. This matches updateVoiceStatusText, which shows that
     * state as off, so a tap on an off label always tries to turn alerts on.
     */
    private void onVoiceAlertsToggle(View v) {
        // Access is checked with NotificationAccessHelper here, while the banner and the warning
        // click use MyNotificationListenerService.isEnabled on the data manager.
        boolean isNotificationListenerPermissionGranted = NotificationAccessHelper.isGranted(getContext(), MyNotificationListenerService.class);
        if(viewModel.getDataManager().getBoolean(PreferenceData.PAYMENT_VOICE_ALERTS.toString(), true) && isNotificationListenerPermissionGranted) {
            viewModel.getDataManager().putBoolean(PreferenceData.PAYMENT_VOICE_ALERTS.toString(), false);
            Snackbar.make(getView().getRootView(), getString(R.string.voice_alerts_turned_off), Snackbar.LENGTH_LONG)
                    .setAction(R.string.ok, AlertsSettingsFragment::onVoiceDisabledSnackbarAction)
                    .show();
        } else {
            viewModel.getDataManager().putBoolean(PreferenceData.PAYMENT_VOICE_ALERTS.toString(), true);
            if (!isNotificationListenerPermissionGranted) {
                NotificationAccessHelper.requestAccess(getActivity());
            } else {
                Snackbar.make(getView().getRootView(), getString(R.string.voice_alerts_turned_on), Snackbar.LENGTH_LONG)
                        .setAction(R.string.ok, AlertsSettingsFragment::onVoiceEnabledSnackbarAction)
                        .show();
            }
        }
    }

    /**
     * The emitted value is ignored; updateVoiceStatusText re-reads the preference together with
     * notification access.
     */
    private void onVoiceAlertsChanged(Boolean value) {
        updateVoiceStatusText();
    }
    /**
     * These three handlers ignore the emitted value because updatePermissionWarning re-reads every
     * setting it needs, so a change to any of the keys redraws the banner.
     */
    private void onStartTimePrefChanged(Long value) {
        updatePermissionWarning();
    }
    private void onStopTimePrefChanged(Long value) {
        updatePermissionWarning();
    }
    private void onVoiceAlertsPrefChanged(Boolean value) {
        updatePermissionWarning();
    }

    /**
     * Checks run in a fixed order: listener not enabled, then voice alerts off, else an all-set
     * dialog. The banner tests voice alerts first, so with both off the banner shows the voice-off
     * text while this click reports paused alerts.
     */
    private void onPermissionWarningClick(View v) {
        boolean paymentVoiceAlerts = viewModel.getDataManager().getBoolean(PreferenceData.PAYMENT_VOICE_ALERTS.toString(), true);
        if (!MyNotificationListenerService.isEnabled(viewModel.getDataManager())) {
            Snackbar.make(getView().getRootView(), getString(R.string.alerts_paused_snackbar), Snackbar.LENGTH_LONG)
                    .setAction(R.string.ok, AlertsSettingsFragment::onPermissionSnackbarAction)
                    .show();
        } else if (!paymentVoiceAlerts){
            Snackbar.make(getView().getRootView(), getString(R.string.voice_alerts_off_snackbar), Snackbar.LENGTH_LONG)
                    .setAction(R.string.ok, AlertsSettingsFragment::onVoiceAlertsSnackbarAction)
                    .show();
        } else {
            DialogUtils.showDialog(getContext(), DialogUtils.createDialog(getContext(), getString(R.string.all_set_title), getString(R.string.all_set_message)));
        }
    }
    /**
     * Empty actions: a Snackbar dismisses itself when its action is tapped, so OK only closes the
     * message. The same holds for the three below.
     */
    private static void onVoiceEnabledSnackbarAction(View view) {
        // ignored
    }
    private static void onVoiceDisabledSnackbarAction(View view) {
        // ignored
    }
    private static void onPermissionSnackbarAction(View view) {
        // ignored
    }
    private static void onVoiceAlertsSnackbarAction(View view) {
        // ignored
    }


    // endregion event handlers ========================

    public static AlertsSettingsFragment newInstance() {

        // Arguments stay empty. The Crashlytics log records the class name as a breadcrumb that is
        // attached to later crash reports.
        Bundle args = new Bundle();

        AlertsSettingsFragment fragment = new AlertsSettingsFragment();
        fragment.setArguments(args);
        FirebaseCrashlytics.getInstance().log(AlertsSettingsFragment.class.getSimpleName());
        return fragment;
    }


    @Override
    public int getBindingVariable() {
        return 1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_notification_monitor;
    }

    @Override
    public void performDependencyInjection(FragmentComponent component) {
        // Fills the three @Inject fields, which are read in onCreate and during view setup.
        component.inject(this);
    }

    /**
     * Observers use the view lifecycle owner, so they are removed with each view and re-added for
     * the next one. LiveData hands a new observer its latest value, if it has one, which fills the
     * labels on first display.
     */
    private void observeAndBindSettings(){
        viewModel.getDataManager()
                .observeBoolean(PreferenceData.PAYMENT_VOICE_ALERTS.toString(), true)
                .observe(this.getViewLifecycleOwner(), this::onVoiceAlertsChanged);

        viewModel.getDataManager()
                .observeLong(PreferenceData.START_ALERTS_AT.toString(), defaultStartTime)
                .observe(this.getViewLifecycleOwner(), this::updateStartTimeLabel);

        viewModel.getDataManager()
                .observeLong(PreferenceData.STOP_ALERTS_AT.toString(), defaultStopTime)
                .observe(this.getViewLifecycleOwner(), this::updateStopTimeLabel);

        // Handle voice alerts on/off toggle
        binding.voiceAlertsButton.setOnClickListener(this::onVoiceAlertsToggle);

        // Open time picker for start time
        binding.startTimeButton.setOnClickListener(this::onStartTimeClick);
        // Open time picker for stop time
        binding.stopTimeButton.setOnClickListener(this::onStopTimeClick);

    }
    /**
     * Sets up both lists. The apps list shows the view model's selected apps, which updateApps
     * replaces in full on each emission. The notifications list is fed by the data manager and
     * filtered in updateNotifications.
     */
    private void setupRecyclerView(){
        binding.appsRecyclerView.setItemAnimator(new DefaultItemAnimator());
        DividerHelper.addDivider(binding.appsRecyclerView, R.dimen.divider_height);
        // getDimensionPixelSize converts the dimension to whole pixels for the current screen
        // density.
        int offset = getResources().getDimensionPixelSize(R.dimen.item_spacing);    // resource dimension
        SpacingHelper.addSpacing(getContext(), binding.appsRecyclerView, offset);
        binding.appsRecyclerView.setAdapter(appListAdapter);
        viewModel.getSelectedApps().observe(this.getViewLifecycleOwner(), this::updateApps);
        binding.pickAppsButton.setOnClickListener(this::onAppPickerClick);
        // The history list: stored notifications, fed from the repository as they change.
        binding.notificationsRecyclerView.setLayoutManager(layoutManager);
        binding.notificationsRecyclerView.setAdapter(notificationAdapter);
        ((LiveData<List<Notification>>) viewModel.getDataManager().observeNotifications()).observe(this.getViewLifecycleOwner(), this::updateNotifications);
    }



    /**
     * A second set of observers on the same three keys, all driving the banner. onViewCreated
     * registers these before the label observers in observeAndBindSettings, and both sets fire on
     * every change.
     */
    private void observePrefs(){
        viewModel.getDataManager()
                .observeBoolean(PreferenceData.PAYMENT_VOICE_ALERTS.toString(), true)
                .observe(this.getViewLifecycleOwner(), this::onVoiceAlertsPrefChanged);
        viewModel.getDataManager()
                .observeLong(PreferenceData.START_ALERTS_AT.toString(), defaultStartTime)
                .observe(this.getViewLifecycleOwner(), this::onStartTimePrefChanged);
        viewModel.getDataManager()
                .observeLong(PreferenceData.STOP_ALERTS_AT.toString(), defaultStopTime)
                .observe(this.getViewLifecycleOwner(), this::onStopTimePrefChanged);
    }
    private void setupClickListeners(){
        binding.fixWarningButton.setOnClickListener(this::onPermissionWarningClick);
        binding.ttsSettingsButton.setOnClickListener(this::onTtsSettingsClick);
    }

    /**
     * binding must be assigned first because every setup call below reads it.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding = getViewDataBinding();
        setupRecyclerView();
        setupClickListeners();
        observePrefs();
        observeAndBindSettings();
    }

    /**
     * Listeners go on the injected adapters, which are fields of the fragment and so carry over to
     * each new view. The selected apps load only on a fresh start, not when the fragment is
     * restored from saved state.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel.setNavigator(this);
        notificationAdapter.setListener(this);
        appListAdapter.setListener(this);
        if(savedInstanceState==null) {
            viewModel.loadSelectedAppsInBackground(getBaseActivity().getPackageManager());
        }
    }



    /**
     * Detaching the injected layout manager here lets the next view's RecyclerView accept it,
     * since a layout manager can be attached to only one RecyclerView at a time.
     */
    @Override
    public void onDestroyView() {
        // The injected layout manager outlives this view and goes to the next one.
        binding.notificationsRecyclerView.setLayoutManager(null);
        super.onDestroyView();
    }

    @Override
    public void onNotificationClick(Notification notification) {
        // Hiding runs on the disk executor. The row goes away once the observed list emits again
        // with the entry marked hidden, because updateNotifications skips such rows.
        viewModel.hideNotification(notification);
    }

    /** event fires on app selected */
    @Override
    public void onAppSelected(AppViewInfo appViewInfo) {
        AppUtils.openApp(getBaseActivity(), appViewInfo.getPackageName());
    }

    @Override
    public void onResume() {
        // Refreshes the voice button text because notification access can change in system
        // settings while the screen is away, for example after requestAccess, and no preference
        // change fires in that case.
        super.onResume();
        if (getContext() != null && binding != null && binding.voiceAlertsButton != null)
            {
                updateVoiceStatusText();
            }
    }

    private void updateStartTimeLabel(Long startAlertsAt) {
        // Formats the stored epoch milliseconds through TimeFormatHelper into the start_alerts_at
        // string; this runs on each START_ALERTS_AT emission.
        binding.startTimeButton.setText(getString(R.string.start_alerts_at, TimeFormatHelper.format(getContext(), new Date(startAlertsAt))));
    }

    private void updateStopTimeLabel(Long stopAlertsAt) {
        binding.stopTimeButton.setText(getString(R.string.stop_alerts_at, TimeFormatHelper.format(getContext(), new Date(stopAlertsAt))));
    }


    /**
     * Only START_ALERTS_AT is written; the stop time is read just to show both times in the
     * confirmation. The write fires both observers of that key, so the label and the banner update
     * without further calls.
     */
    private void saveStartTime(Long newStartAlertsAt) {
        long newStopAlertsAt = viewModel.getDataManager().getLong(PreferenceData.STOP_ALERTS_AT.toString(), defaultStopTime);
        viewModel.getDataManager().putLong(PreferenceData.START_ALERTS_AT.toString(), newStartAlertsAt);
        Snackbar.make(getView().getRootView(), getString(R.string.alert_hours_saved,TimeFormatHelper.format(getContext(), new Date(newStartAlertsAt)), TimeFormatHelper.format(getContext(), new Date(newStopAlertsAt))), Snackbar.LENGTH_LONG)
                .setAction(R.string.ok, AlertsSettingsFragment::onStartTimeSnackbarAction)
                .show();
    }
    /**
     * Mirror of saveStartTime: writes STOP_ALERTS_AT and reports it together with the stored start
     * time.
     */
    private void saveStopTime(Long newStopAlertsAt) {
        long newStartAlertsAt = viewModel.getDataManager().getLong(PreferenceData.START_ALERTS_AT.toString(), defaultStartTime);
        viewModel.getDataManager().putLong(PreferenceData.STOP_ALERTS_AT.toString(), newStopAlertsAt);
        Snackbar.make(getView().getRootView(), getString(R.string.alert_hours_saved,TimeFormatHelper.format(getContext(), new Date(newStartAlertsAt)), TimeFormatHelper.format(getContext(), new Date(newStopAlertsAt))), Snackbar.LENGTH_LONG)
                .setAction(R.string.ok, AlertsSettingsFragment::onStopTimeSnackbarAction)
                .show();
    }

    private static void onStartTimeSnackbarAction(View v) {
        // ignored
    }
    private static void onStopTimeSnackbarAction(View v) {
        // ignored
    }


    private void updateApps(List<AppViewInfo> apps){
        // clearApps does not notify; addApps, called right after, runs notifyDataSetChanged once
        // and covers both steps.
        appListAdapter.clearApps();
        appListAdapter.addApps(apps);
    }
    /** Rows hidden from the dashboard are left out; each row gets its app's icon. */
    private void updateNotifications(List<Notification> notifications) {
        List<NotificationView> views = new ArrayList<>();
        for (Notification notification : notifications) {
            if (!notification.isHideFromDashboard()) {
                // Looks up each app's package on the calling thread. An uninstalled package gives
                // null, and the row is kept without an icon. Example: three notifications with one
                // hidden yield two rows.
                AppViewInfo appViewInfo = NotificationMonitorViewModel.getAppViewInfo(getBaseActivity().getPackageManager(), notification.getPackageName());
                views.add(new NotificationView(notification, appViewInfo != null ? appViewInfo.getAppIcon() : null));
            }
        }
        notificationAdapter.setNotifications(views);
    }

    private void updatePermissionWarning() {
        // The banner is made visible first and is hidden only when both checks pass. Voice alerts
        // being off takes priority over a disabled listener: with both false, the voice-off
        // warning shows.
        final boolean paymentVoiceAlerts = viewModel.getDataManager().getBoolean(PreferenceData.PAYMENT_VOICE_ALERTS.toString(), true);
        final boolean isNotificationListenerPermissionGranted = MyNotificationListenerService.isEnabled(viewModel.getDataManager());
        binding.warningLayout.setVisibility(View.VISIBLE);
        if (!paymentVoiceAlerts){
            binding.warningTextView.setText(R.string.voice_alerts_off_warning);
        } else if (!isNotificationListenerPermissionGranted) {
            binding.warningTextView.setText(R.string.alerts_paused_warning);
        } else {
            binding.warningLayout.setVisibility(View.GONE);
        }
    }
    private void updateVoiceStatusText() {
        boolean isNotificationListenerPermissionGranted = NotificationAccessHelper.isGranted(getContext(), MyNotificationListenerService.class);
        boolean paymentVoiceAlertsPref = viewModel.getDataManager().getBoolean(PreferenceData.PAYMENT_VOICE_ALERTS.toString(), true);
        // The button reads on only when the preference is true and access is granted; a true
        // preference without access reads off.
        boolean paymentVoiceAlerts = paymentVoiceAlertsPref && isNotificationListenerPermissionGranted;
        Timber.tag("paymentVoiceAlerts").d("isNotificationListenerPermissionGranted: " + isNotificationListenerPermissionGranted);
        Timber.tag("paymentVoiceAlerts").d("paymentVoiceAlertsPref: " + paymentVoiceAlertsPref);
        Timber.tag("paymentVoiceAlerts").d("paymentVoiceAlerts: " + paymentVoiceAlerts);
        binding.voiceAlertsButton.setText(getString(paymentVoiceAlerts ? R.string.voice_alerts_on : R.string.voice_alerts_off));
    }
}

package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import asd.payment.alerts.upi.apps.R;

/**
 * Binding of fragment_notification_monitor.xml, as the data binding compiler would generate it: its views with ids, and variable 1, the view model.
 */
public class FragmentNotificationMonitorBinding extends ViewDataBinding {
    public final LinearLayout warningLayout;
    public final TextView warningTextView;
    public final Button fixWarningButton;
    public final Button voiceAlertsButton;
    public final Button startTimeButton;
    public final Button stopTimeButton;
    public final Button ttsSettingsButton;
    public final RecyclerView appsRecyclerView;
    public final Button pickAppsButton;
    public final RecyclerView notificationsRecyclerView;
    private Object viewModel;

    protected FragmentNotificationMonitorBinding(View root) {
        super(null, root, 0);
        warningLayout = root.findViewById(R.id.warning_layout);
        warningTextView = root.findViewById(R.id.warning_text_view);
        fixWarningButton = root.findViewById(R.id.fix_warning_button);
        voiceAlertsButton = root.findViewById(R.id.voice_alerts_button);
        startTimeButton = root.findViewById(R.id.start_time_button);
        stopTimeButton = root.findViewById(R.id.stop_time_button);
        ttsSettingsButton = root.findViewById(R.id.tts_settings_button);
        appsRecyclerView = root.findViewById(R.id.apps_recycler_view);
        pickAppsButton = root.findViewById(R.id.pick_apps_button);
        notificationsRecyclerView = root.findViewById(R.id.notifications_recycler_view);
    }

    public static FragmentNotificationMonitorBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_notification_monitor, parent, attachToParent);
    }

    public static FragmentNotificationMonitorBinding bind(View view) {
        return new FragmentNotificationMonitorBinding(view);
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (variableId != 1) return false;
        viewModel = value;
        return true;
    }

    @Override
    protected void executeBindings() {
        // The layout has no binding expressions.
    }
}

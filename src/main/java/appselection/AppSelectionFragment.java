package appselection;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.alerts.AppListAdapter;
import app.ui.alerts.NotificationMonitorViewModel;
import asd.payment.alerts.upi.apps.R;
import asd.payment.alerts.upi.apps.data.model.others.shop.AppViewInfo;
import asd.payment.alerts.upi.apps.ui.common.preferences.data.PreferenceData;
import asd.payment.alerts.upi.apps.ui.main.activity.MainActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Lists the launchable apps. A tap adds the app's package to the comma-separated
 * SELECTED_APPS_FOR_NOTIFICATION_MONITORING, or removes it; Done clears SHOW_APP_PICKER and
 * moves on.
 */
public class AppSelectionFragment extends Fragment implements AppListAdapter.OnAppSelectedListener {
    private TextView screenText;

    public AppSelectionFragment() {
        super(R.layout.fragment_app_selection);
    }

    public static AppSelectionFragment newInstance() {
        return new AppSelectionFragment();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        screenText = view.findViewById(R.id.screen_text);
        PackageManager pm = requireContext().getPackageManager();
        List<AppViewInfo> apps = new ArrayList<>();
        List<String> packages = new ArrayList<>();
        for (ResolveInfo info : pm.queryIntentActivities(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), 0)) {
            String packageName = info.activityInfo.packageName;
            AppViewInfo appViewInfo = NotificationMonitorViewModel.getAppViewInfo(pm, packageName);
            if (!packages.contains(packageName) && appViewInfo != null) {
                packages.add(packageName);
                apps.add(appViewInfo);
            }
        }
        AppListAdapter adapter = new AppListAdapter(apps);
        adapter.setListener(this);
        ((RecyclerView) view.findViewById(R.id.apps_list)).setAdapter(adapter);
        view.findViewById(R.id.screen_button).setOnClickListener(v -> {
            PreferenceData.SHOW_APP_PICKER.setValue(requireContext(), false);
            getParentFragmentManager().popBackStackImmediate();
            ((MainActivity) requireActivity()).setupPresenter(null);
        });
        showSelection();
    }

    @Override
    public void onAppSelected(AppViewInfo appViewInfo) {
        List<String> selected = getSelection();
        if (!selected.remove(appViewInfo.getPackageName())) {
            selected.add(appViewInfo.getPackageName());
        }
        PreferenceData.SELECTED_APPS_FOR_NOTIFICATION_MONITORING.setValue(requireContext(), TextUtils.join(",", selected));
        showSelection();
    }

    private List<String> getSelection() {
        String value = (String) PreferenceData.SELECTED_APPS_FOR_NOTIFICATION_MONITORING.getValue(requireContext(), "");
        return TextUtils.isEmpty(value) ? new ArrayList<>() : new ArrayList<>(Arrays.asList(value.split(",")));
    }

    private void showSelection() {
        List<String> selected = getSelection();
        screenText.setText(selected.isEmpty() ? getString(R.string.app_selection_text)
                : getString(R.string.selected_apps) + ": " + TextUtils.join(", ", selected));
    }
}

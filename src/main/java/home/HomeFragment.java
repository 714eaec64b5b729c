package home;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.ui.alerts.AlertsSettingsFragment;
import asd.payment.alerts.upi.apps.R;

/**
 * The home screen; it hosts the alerts settings.
 */
public class HomeFragment extends Fragment {
    public HomeFragment() {
        super(R.layout.fragment_home);
    }

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getChildFragmentManager().beginTransaction().replace(R.id.home_container, AlertsSettingsFragment.newInstance()).commit();
        }
    }
}

package welcome;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import asd.payment.alerts.upi.apps.R;
import asd.payment.alerts.upi.apps.ui.common.preferences.data.PreferenceData;
import asd.payment.alerts.upi.apps.ui.main.activity.MainActivity;

/**
 * Shown on the first launch; its button marks the welcome as seen and moves on.
 */
public class WelcomeFragment extends Fragment {
    public WelcomeFragment() {
        super(R.layout.fragment_welcome);
    }

    public static WelcomeFragment newInstance() {
        return new WelcomeFragment();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        view.findViewById(R.id.screen_button).setOnClickListener(v -> {
            PreferenceData.IS_FIRST_LAUNCH.setValue(requireContext(), false);
            ((MainActivity) requireActivity()).setupPresenter(null);
        });
    }
}

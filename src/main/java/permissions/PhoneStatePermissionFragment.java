package permissions;

import android.Manifest;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import asd.payment.alerts.upi.apps.R;
import asd.payment.alerts.upi.apps.ui.main.activity.MainActivity;
import device.PermissionHelper;

/**
 * Asks for READ_PHONE_STATE; moves on once it is granted.
 */
public class PhoneStatePermissionFragment extends Fragment {
    public PhoneStatePermissionFragment() {
        super(R.layout.fragment_phone_state_permission);
    }

    public static PhoneStatePermissionFragment newInstance() {
        return new PhoneStatePermissionFragment();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        view.findViewById(R.id.screen_button).setOnClickListener(v ->
                ActivityCompat.requestPermissions(requireActivity(), new String[]{Manifest.permission.READ_PHONE_STATE}, 1));
    }

    @Override
    public void onResume() {
        super.onResume();
        if (PermissionHelper.isPhoneStatePermissionGranted(requireContext())) {
            ((MainActivity) requireActivity()).setupPresenter(null);
        }
    }
}

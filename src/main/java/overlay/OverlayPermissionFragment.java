package overlay;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import asd.payment.alerts.upi.apps.R;
import asd.payment.alerts.upi.apps.ui.main.activity.MainActivity;
import device.PermissionHelper;

/**
 * Asks for permission to draw over other apps, which the payment popup needs; moves on once it
 * is granted.
 */
public class OverlayPermissionFragment extends Fragment {
    public OverlayPermissionFragment() {
        super(R.layout.fragment_overlay_permission);
    }

    public static OverlayPermissionFragment newInstance() {
        return new OverlayPermissionFragment();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        view.findViewById(R.id.screen_button).setOnClickListener(v -> startActivity(new Intent(
                Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + requireContext().getPackageName()))));
    }

    @Override
    public void onResume() {
        super.onResume();
        if (PermissionHelper.canDrawOverlays(requireContext())) {
            ((MainActivity) requireActivity()).setupPresenter(null);
        }
    }
}

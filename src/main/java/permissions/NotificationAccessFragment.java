package permissions;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import asd.payment.alerts.upi.apps.R;
import asd.payment.alerts.upi.apps.ui.main.activity.MainActivity;
import asd.payment.alerts.upi.apps.utils.services.MyNotificationListenerService;
import device.PermissionHelper;
import helpers.NotificationAccessHelper;

/**
 * Asks for notification access in the system settings; moves on once it is granted.
 */
public class NotificationAccessFragment extends Fragment {
    public NotificationAccessFragment() {
        super(R.layout.fragment_notification_access);
    }

    public static NotificationAccessFragment newInstance() {
        return new NotificationAccessFragment();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        view.findViewById(R.id.screen_button).setOnClickListener(v -> NotificationAccessHelper.requestAccess(requireActivity()));
    }

    @Override
    public void onResume() {
        super.onResume();
        if (PermissionHelper.isNotificationListenerEnabled(requireContext(), MyNotificationListenerService.class)) {
            ((MainActivity) requireActivity()).setupPresenter(null);
        }
    }
}

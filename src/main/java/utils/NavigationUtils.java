package utils;

import appselection.AppSelectionFragment;
import asd.payment.alerts.upi.apps.R;
import base.BaseActivity;

public class NavigationUtils {
    private NavigationUtils() {
    }

    /**
     * Shows the app selection screen over the current one; back returns to it.
     */
    public static void openAppPicker(BaseActivity activity) {
        activity.getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, AppSelectionFragment.newInstance()).addToBackStack(null).commit();
    }
}

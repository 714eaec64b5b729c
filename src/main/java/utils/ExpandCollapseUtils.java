package utils;

import android.view.View;

public class ExpandCollapseUtils {
    private ExpandCollapseUtils() {
    }

    public static void expand(View view) {
        view.setVisibility(View.VISIBLE);
    }

    public static void collapse(View view) {
        view.setVisibility(View.GONE);
    }
}

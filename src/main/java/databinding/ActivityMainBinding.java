package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import asd.payment.alerts.upi.apps.R;

/**
 * Binding of activity_main.xml, as the data binding compiler would generate it: its views with ids, and variable 1, the view model.
 */
public class ActivityMainBinding extends ViewDataBinding {
    public final FrameLayout container;
    private Object viewModel;

    protected ActivityMainBinding(View root) {
        super(null, root, 0);
        container = root.findViewById(R.id.container);
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.activity_main, parent, attachToParent);
    }

    public static ActivityMainBinding bind(View view) {
        return new ActivityMainBinding(view);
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

package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import asd.payment.alerts.upi.apps.R;

/**
 * Binding of item_app.xml, as the data binding compiler would generate it: its views with ids.
 */
public class ItemAppBinding extends ViewDataBinding {
    public final LinearLayout itemLayout;
    public final ImageView appIconImageView;
    public final TextView appNameTextView;

    protected ItemAppBinding(View root) {
        super(null, root, 0);
        itemLayout = root.findViewById(R.id.item_layout);
        appIconImageView = root.findViewById(R.id.app_icon_image_view);
        appNameTextView = root.findViewById(R.id.app_name_text_view);
    }

    public static ItemAppBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.item_app, parent, attachToParent);
    }

    public static ItemAppBinding bind(View view) {
        return new ItemAppBinding(view);
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // The layout has no binding expressions.
    }
}

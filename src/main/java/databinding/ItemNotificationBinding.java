package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import asd.payment.alerts.upi.apps.R;

/**
 * Binding of item_notification.xml, as the data binding compiler would generate it: its views with ids.
 */
public class ItemNotificationBinding extends ViewDataBinding {
    public final LinearLayout headerLayout;
    public final ImageView appIconImageView;
    public final TextView transactionSummaryTextView;
    public final TextView timeTextView;
    public final ImageView expandIconImageView;
    public final LinearLayout detailsLayout;
    public final TextView titleTextView;
    public final TextView messageTextView;
    public final Button actionButton;

    protected ItemNotificationBinding(View root) {
        super(null, root, 0);
        headerLayout = root.findViewById(R.id.header_layout);
        appIconImageView = root.findViewById(R.id.app_icon_image_view);
        transactionSummaryTextView = root.findViewById(R.id.transaction_summary_text_view);
        timeTextView = root.findViewById(R.id.time_text_view);
        expandIconImageView = root.findViewById(R.id.expand_icon_image_view);
        detailsLayout = root.findViewById(R.id.details_layout);
        titleTextView = root.findViewById(R.id.title_text_view);
        messageTextView = root.findViewById(R.id.message_text_view);
        actionButton = root.findViewById(R.id.action_button);
    }

    public static ItemNotificationBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.item_notification, parent, attachToParent);
    }

    public static ItemNotificationBinding bind(View view) {
        return new ItemNotificationBinding(view);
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

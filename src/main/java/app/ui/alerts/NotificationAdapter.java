/*
 * Shows notification rows in a RecyclerView. Each row has a summary, time, title, text and app
 * icon, a header that expands or collapses the details, and a hide button. setNotifications
 * replaces the whole backing list and redraws every row; the adapter shares that list with its
 * creator and edits it in place. A hide tap passes the row's underlying Notification to the
 * listener set through setListener.
 */
package app.ui.alerts;

import databinding.ItemNotificationBinding;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import asd.payment.alerts.upi.apps.R;
import asd.payment.alerts.upi.apps.data.model.db.Notification;
import asd.payment.alerts.upi.apps.data.model.others.notifications.NotificationView;

import base.BaseViewHolder;

import java.util.List;

import utils.DateTimeUtils;
import utils.ExpandCollapseUtils;

public class NotificationAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    public interface OnNotificationClickListener {
        void onNotificationClick(Notification notification);
    }

    private final List<NotificationView> notifications;
    private OnNotificationClickListener listener;

    public NotificationAdapter(List<NotificationView> notifications) {
        this.notifications = notifications;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemNotificationBinding binding = ItemNotificationBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new NotificationViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        holder.onBind(position);
    }

    /**
     * Replaces the rows and redraws them.
     */
    public void setNotifications(List<NotificationView> notifications) {
        // Clears and refills the same list object rather than swapping it, so the reference passed
        // to the constructor stays valid; an empty input leaves zero rows.
        this.notifications.clear();
        this.notifications.addAll(notifications);
        notifyDataSetChanged();
    }

    public void setListener(OnNotificationClickListener listener) {
        this.listener = listener;
    }


    @Override
    public int getItemCount() {
        return notifications.size();
    }


    public class NotificationViewHolder extends BaseViewHolder {
        private final ItemNotificationBinding binding;

        public NotificationViewHolder(@NonNull ItemNotificationBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        private void toggleDetails(View v) {
            // The current visibility of the details decides whether they collapse or expand, and
            // the arrow icon is switched to match the new state.
            if (binding.detailsLayout.getVisibility() == View.VISIBLE) {
                ExpandCollapseUtils.collapse(binding.detailsLayout);
                binding.expandIconImageView.setImageResource(R.drawable.ic_collapsed);
            } else {
                ExpandCollapseUtils.expand(binding.detailsLayout);
                binding.expandIconImageView.setImageResource(R.drawable.ic_expanded);
            }
        }

        private void onNotificationTapped(NotificationView notificationView, View v) {
            // The listener gets the stored Notification, not the NotificationView wrapper that
            // also carries the icon.
            listener.onNotificationClick(notificationView.getNotification());
        }

        @Override
        public void onBind(int position) {
            final NotificationView notificationView = notifications.get(position);
            final Context context = binding.titleTextView.getContext();
            binding.transactionSummaryTextView.setText(notificationView.getTransactionSummary());
            binding.timeTextView.setText(DateTimeUtils.formatTime(context, notificationView.getTime()));
            binding.titleTextView.setText(notificationView.getTitle());
            binding.messageTextView.setText(notificationView.getText());
            binding.appIconImageView.setImageDrawable(notificationView.getAppIcon());
            binding.headerLayout.setOnClickListener(this::toggleDetails);
            // Every bind resets the row to expanded, so a holder recycled from a collapsed row
            // does not carry that state, and any notifyDataSetChanged expands all visible rows
            // again.
            binding.detailsLayout.setVisibility(View.VISIBLE);
            binding.expandIconImageView.setImageResource(R.drawable.ic_expanded);
            binding.actionButton.setText(context.getString(R.string.hide));
            // The lambda captures this bind's row, so a recycled holder hides the notification it
            // currently shows.
            binding.actionButton.setOnClickListener(view -> onNotificationTapped(notificationView,view));
            binding.executePendingBindings();
        }

    }

}

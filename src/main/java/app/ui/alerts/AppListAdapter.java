/*
 * Shows apps by name and icon in a RecyclerView and hands the tapped row's AppViewInfo to the one
 * listener set through setListener. The list given to the constructor is kept and edited in place
 * by clearApps and addApps, so the adapter shares it with whoever created it.
 */
package app.ui.alerts;

import databinding.ItemAppBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import asd.payment.alerts.upi.apps.data.model.others.shop.AppViewInfo;

import base.BaseViewHolder;

import java.util.List;

public class AppListAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    public interface OnAppSelectedListener {
        void onAppSelected(AppViewInfo appViewInfo);
    }

    private final List<AppViewInfo> apps;
    private OnAppSelectedListener listener;

    public AppListAdapter(List<AppViewInfo> apps) {
        this.apps = apps;
    }

    public void addApps(List<AppViewInfo> apps) {
        this.apps.addAll(apps);
        notifyDataSetChanged();
    }

    /**
     * Does not notify; callers follow with addApps, whose notifyDataSetChanged redraws once for
     * both changes.
     */
    public void clearApps() {
        this.apps.clear();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemAppBinding binding = ItemAppBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new AppViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        holder.onBind(position);
    }

    public void setListener(OnAppSelectedListener listener) {
        this.listener = listener;
    }


    @Override
    public int getItemCount() {
        return apps.size();
    }


    public class AppViewHolder extends BaseViewHolder {
        private final ItemAppBinding binding;

        public AppViewHolder(@NonNull ItemAppBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }


        // region click handlers ============================

        private void notifyAppSelected(AppViewInfo appViewInfo, View v) {
            // Reports to the adapter's current listener, which is read at tap time rather than at
            // bind time.
            listener.onAppSelected(appViewInfo);
        }

        // endregion click handlers ========================

        @Override
        public void onBind(int position) {
            final AppViewInfo appViewInfo = apps.get(position);
            binding.appNameTextView.setText(appViewInfo.getAppName());
            binding.appIconImageView.setImageDrawable(appViewInfo.getAppIcon());
            // The click lambda captures this bind's item, so a recycled holder reports the app it
            // currently shows.
            binding.itemLayout.setOnClickListener(view -> notifyAppSelected(appViewInfo,view));
            binding.executePendingBindings();
        }

    }

}

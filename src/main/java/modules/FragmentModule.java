package modules;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.repository.DataRepository;
import app.ui.alerts.AppListAdapter;
import app.ui.alerts.NotificationAdapter;
import app.ui.alerts.NotificationMonitorViewModel;
import executors.AppExecutors;

import java.util.ArrayList;

import dagger.Module;
import dagger.Provides;

@Module
public class FragmentModule {
    private final Fragment fragment;

    public FragmentModule(Fragment fragment) {
        this.fragment = fragment;
    }

    @Provides
    LinearLayoutManager provideLinearLayoutManager() {
        return new LinearLayoutManager(fragment.getContext());
    }

    @Provides
    NotificationAdapter provideNotificationAdapter() {
        return new NotificationAdapter(new ArrayList<>());
    }

    @Provides
    AppListAdapter provideAppListAdapter() {
        return new AppListAdapter(new ArrayList<>());
    }

    @Provides
    NotificationMonitorViewModel provideNotificationMonitorViewModel(DataRepository dataRepository, AppExecutors appExecutors) {
        return new NotificationMonitorViewModel(dataRepository, appExecutors);
    }
}

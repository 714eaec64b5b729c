package base;

import androidx.lifecycle.ViewModel;

import app.repository.DataRepository;
import executors.AppExecutors;

/**
 * View model with the repository, the executors and the screen that it answers (N).
 */
public abstract class BaseViewModel<N> extends ViewModel {
    private final DataRepository dataRepository;
    private final AppExecutors appExecutors;
    private N navigator;

    public BaseViewModel(DataRepository dataRepository, AppExecutors appExecutors) {
        this.dataRepository = dataRepository;
        this.appExecutors = appExecutors;
    }

    public DataRepository getDataManager() {
        return dataRepository;
    }

    public AppExecutors getExecutors() {
        return appExecutors;
    }

    public N getNavigator() {
        return navigator;
    }

    public void setNavigator(N navigator) {
        this.navigator = navigator;
    }
}

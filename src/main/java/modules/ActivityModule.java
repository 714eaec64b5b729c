package modules;

import android.content.Context;

import androidx.lifecycle.ViewModel;

import app.repository.DataRepository;
import executors.AppExecutors;
import mainscreen.MainViewModel;

import dagger.Module;
import dagger.Provides;

@Module
public class ActivityModule {
    @Provides
    ViewModel provideViewModel(DataRepository dataRepository, AppExecutors appExecutors, Context context) {
        return new MainViewModel(dataRepository, appExecutors, context);
    }
}

package di;

import android.content.Context;

import app.repository.DataRepository;
import data.AppDataRepository;
import executors.AppExecutors;
import modules.AppModule;

import javax.inject.Singleton;

import dagger.Component;

/**
 * The app-wide graph, built once by MyApplication; the service, activity and fragment
 * components depend on what it exposes.
 */
@Singleton
@Component(modules = AppModule.class)
public interface ApplicationComponent {
    Context getContext();

    DataRepository getDataRepository();

    AppExecutors getAppExecutors();

    AppDataRepository getAppDataRepository();
}

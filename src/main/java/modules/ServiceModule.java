package modules;

import data.AppDataRepository;
import data.DataComponent;
import data.SchedulerProvider;
import di.PerComponent;

import dagger.Module;
import dagger.Provides;

/**
 * Gives services and receivers their DataComponent.
 */
@Module
public class ServiceModule {
    @Provides
    @PerComponent
    DataComponent provideDataComponent(SchedulerProvider schedulerProvider, AppDataRepository repository) {
        return new DataComponent(schedulerProvider, repository);
    }
}

package modules;

import android.app.Application;
import android.content.Context;

import androidx.room.Room;

import app.dynamicdata.DynamicDataSource;
import app.entry.PreferenceEntry;
import app.localdata.LocalDataRepositoryFactory;
import app.localdata.LocalDataSource;
import app.preference.PreferenceAccess;
import app.preference.PreferenceDataSource;
import app.repository.DataRepository;
import asd.payment.alerts.upi.apps.data.local.db.AppDatabase;
import asd.payment.alerts.upi.apps.ui.common.preferences.data.PreferenceData;
import data.AppDataRepository;
import executors.AppExecutors;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;

@Module
public class AppModule {
    private final Application application;

    public AppModule(Application application) {
        this.application = application;
    }

    @Provides
    Context provideContext() {
        return application;
    }

    @Provides
    @Singleton
    AppDatabase provideAppDatabase(Context context) {
        return Room.databaseBuilder(context, AppDatabase.class, AppDatabase.DB_NAME).build();
    }

    @Provides
    LocalDataSource provideLocalDataSource(AppDatabase appDatabase, Context context) {
        return LocalDataRepositoryFactory.provideInstance(() -> appDatabase, () -> context);
    }

    @Provides
    @Singleton
    PreferenceAccess providePreferenceAccess(Context context) {
        return new PreferenceDataSource(context);
    }

    @Provides
    DynamicDataSource provideDynamicDataSource(Context context) {
        return key -> new PreferenceEntry(key, PreferenceData.getPreferences(context).getAll().get(key));
    }

    @Provides
    @Singleton
    AppDataRepository provideAppDataRepository(Context context, LocalDataSource localDataSource, PreferenceAccess preferenceAccess, DynamicDataSource dynamicDataSource) {
        return new AppDataRepository(context, localDataSource, preferenceAccess, dynamicDataSource);
    }

    @Provides
    DataRepository provideDataRepository(AppDataRepository repository) {
        return repository;
    }

    @Provides
    @Singleton
    AppExecutors provideAppExecutors() {
        return new AppExecutors();
    }
}

package app.localdata;

import android.content.Context;

import asd.payment.alerts.upi.apps.data.local.db.AppDatabase;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory. Every get() builds a new LocalDataRepository, and nothing is cached.
 */
public final class LocalDataRepositoryFactory implements Factory {

    private final Provider appDatabaseProvider;

    private final Provider contextProvider;

    public LocalDataRepositoryFactory(Provider appDatabaseProvider, Provider contextProvider) {
        this.appDatabaseProvider = appDatabaseProvider;
        this.contextProvider = contextProvider;
    }

    public static LocalDataRepositoryFactory create(Provider appDatabaseProvider, Provider contextProvider) {
        return new LocalDataRepositoryFactory(appDatabaseProvider, contextProvider);
    }

    /**
     * The providers are raw, so a provider that yields the wrong type fails here with
     * ClassCastException.
     */
    public static LocalDataRepository provideInstance(Provider appDatabaseProvider, Provider contextProvider) {
        return new LocalDataRepository((AppDatabase) appDatabaseProvider.get(), (Context) contextProvider.get());
    }

    @Override
    public LocalDataRepository get() {
        return provideInstance(this.appDatabaseProvider, this.contextProvider);
    }
}

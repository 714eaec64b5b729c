/*
 * Static setter that assigns a DataRepository to MainActivity's dataRepository field; the private
 * constructor and abstract modifier prevent instances.
 */
package asd.payment.alerts.upi.apps.ui.main.activity;

import app.repository.DataRepository;

public abstract class MainActivityInjector {

    private MainActivityInjector() {
    }

    public static void injectDataRepository(MainActivity instance, DataRepository dataRepository) {
        instance.dataRepository = dataRepository;
    }
}

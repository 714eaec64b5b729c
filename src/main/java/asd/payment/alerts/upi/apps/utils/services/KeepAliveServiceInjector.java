/*
 * Static setter that assigns a DataComponent to KeepAliveService's dataComponent field; it cannot
 * be instantiated.
 */
package asd.payment.alerts.upi.apps.utils.services;

import data.DataComponent;

public abstract class KeepAliveServiceInjector {

    private KeepAliveServiceInjector() {
    }

    public static void injectDataComponent(KeepAliveService instance, DataComponent dataComponent) {
        instance.dataComponent = dataComponent;
    }
}

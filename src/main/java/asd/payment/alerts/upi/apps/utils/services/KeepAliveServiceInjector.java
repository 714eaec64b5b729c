/*
 * Static setter that assigns a DataComponent to KeepAliveService's dataComponent field; it cannot
 * be instantiated.
 */
package asd.payment.alerts.upi.apps.utils.services;

import data.DataComponent;

public abstract class KeepAliveServiceInjector {

    private KeepAliveServiceInjector() {
    }

    public static void injectPrefs(KeepAliveService instance, DataComponent prefs) {
        instance.dataComponent = prefs;
    }
}

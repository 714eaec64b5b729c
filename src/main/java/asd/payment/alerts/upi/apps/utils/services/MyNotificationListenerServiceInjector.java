/*
 * Static setter that assigns a DataComponent to MyNotificationListenerService's dataComponent
 * field; the private constructor prevents instances.
 */
package asd.payment.alerts.upi.apps.utils.services;

import data.DataComponent;

public abstract class MyNotificationListenerServiceInjector {

    private MyNotificationListenerServiceInjector() {
    }

    public static void injectPrefs(MyNotificationListenerService instance, DataComponent prefs) {
        instance.dataComponent = prefs;
    }
}

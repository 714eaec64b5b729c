/*
 * Static setter that assigns a DataComponent to MyNotificationListenerService's dataComponent
 * field; the private constructor prevents instances.
 */
package asd.payment.alerts.upi.apps.utils.services;

import data.DataComponent;

public abstract class MyNotificationListenerServiceInjector {

    private MyNotificationListenerServiceInjector() {
    }

    public static void injectDataComponent(MyNotificationListenerService instance, DataComponent dataComponent) {
        instance.dataComponent = dataComponent;
    }
}

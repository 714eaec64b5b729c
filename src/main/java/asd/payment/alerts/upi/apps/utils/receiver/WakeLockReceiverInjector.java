/*
 * Static setter that puts a DataComponent into WakeLockReceiver's dataComponent field; the private
 * constructor and abstract modifier prevent instances.
 */
package asd.payment.alerts.upi.apps.utils.receiver;

import data.DataComponent;

public abstract class WakeLockReceiverInjector {

    private WakeLockReceiverInjector() {
    }

    public static void injectDataComponent(WakeLockReceiver instance, DataComponent dataComponent) {
        instance.dataComponent = dataComponent;
    }
}

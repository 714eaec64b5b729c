/*
 * Static setter that puts a DataComponent into WakeLockReceiver's prefs field; the private
 * constructor and abstract modifier prevent instances.
 */
package asd.payment.alerts.upi.apps.utils.receiver;

import data.DataComponent;

public abstract class WakeLockReceiverInjector {

    private WakeLockReceiverInjector() {
    }

    public static void injectPrefs(WakeLockReceiver instance, DataComponent prefs) {
        instance.prefs = prefs;
    }
}

package di;

import asd.payment.alerts.upi.apps.utils.receiver.WakeLockReceiver;
import asd.payment.alerts.upi.apps.utils.services.KeepAliveService;
import asd.payment.alerts.upi.apps.utils.services.MyNotificationListenerService;
import modules.ServiceModule;

import dagger.Component;

@PerComponent
@Component(dependencies = ApplicationComponent.class, modules = ServiceModule.class)
public interface ServiceComponent {
    void inject(KeepAliveService service);

    void inject(MyNotificationListenerService service);

    void inject(WakeLockReceiver receiver);
}

package di;

import asd.payment.alerts.upi.apps.ui.main.activity.MainActivity;
import modules.ActivityModule;

import dagger.Component;

@PerComponent
@Component(dependencies = ApplicationComponent.class, modules = ActivityModule.class)
public interface ActivityComponent {
    void inject(MainActivity activity);
}

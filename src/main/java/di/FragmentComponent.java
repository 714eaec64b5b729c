package di;

import app.ui.alerts.AlertsSettingsFragment;
import modules.FragmentModule;

import dagger.Component;

@PerComponent
@Component(dependencies = ApplicationComponent.class, modules = FragmentModule.class)
public interface FragmentComponent {
    void inject(AlertsSettingsFragment fragment);
}

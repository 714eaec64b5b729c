package base;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;

import asd.payment.alerts.upi.apps.MyApplication;
import asd.payment.alerts.upi.apps.R;
import di.ActivityComponent;
import di.DaggerActivityComponent;
import modules.ActivityModule;

import javax.inject.Inject;

/**
 * Injects the activity, sets its layout through data binding with the view model as variable,
 * and shows screen fragments in the layout's container.
 */
public abstract class BaseActivity extends AppCompatActivity {
    @Inject
    protected ViewModel viewModel;
    private ViewDataBinding viewDataBinding;

    public abstract int getLayoutId();

    public abstract int getBindingVariable();

    public abstract void performDependencyInjection(ActivityComponent component);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        performDependencyInjection(DaggerActivityComponent.builder()
                .applicationComponent(((MyApplication) getApplication()).appComponent)
                .activityModule(new ActivityModule())
                .build());
        super.onCreate(savedInstanceState);
        viewDataBinding = DataBindingUtil.setContentView(this, getLayoutId());
        viewDataBinding.setVariable(getBindingVariable(), viewModel);
        viewDataBinding.executePendingBindings();
    }

    public ViewDataBinding getViewDataBinding() {
        return viewDataBinding;
    }

    public void showFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }
}

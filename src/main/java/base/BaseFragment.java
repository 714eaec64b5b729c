package base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;

import asd.payment.alerts.upi.apps.MyApplication;
import di.DaggerFragmentComponent;
import di.FragmentComponent;
import modules.FragmentModule;

import javax.inject.Inject;

/**
 * Injects the fragment before its onCreate work, inflates its layout through data binding and
 * sets the view model as the binding variable.
 */
public abstract class BaseFragment<B extends ViewDataBinding, V extends BaseViewModel> extends Fragment {
    @Inject
    protected V viewModel;
    private B viewDataBinding;

    public abstract int getBindingVariable();

    public abstract int getLayoutId();

    public abstract void performDependencyInjection(FragmentComponent component);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        performDependencyInjection(DaggerFragmentComponent.builder()
                .applicationComponent(((MyApplication) requireActivity().getApplication()).appComponent)
                .fragmentModule(new FragmentModule(this))
                .build());
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        viewDataBinding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false);
        return viewDataBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewDataBinding.setVariable(getBindingVariable(), viewModel);
        viewDataBinding.setLifecycleOwner(getViewLifecycleOwner());
        viewDataBinding.executePendingBindings();
    }

    public B getViewDataBinding() {
        return viewDataBinding;
    }

    public BaseActivity getBaseActivity() {
        return (BaseActivity) getActivity();
    }
}

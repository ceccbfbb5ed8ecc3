package app.premium;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.compose.ui.platform.a0_2;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.valtavo.newvpn.ui.premium.PremiumFragment;

import components.ComponentHolder;

import dagger.hilt.android.internal.managers.ViewComponentManager$FragmentContextWrapper;

public abstract class BaseFragment extends Fragment implements ComponentHolder {
  public volatile dagger.hilt.android.internal.managers.f_2 componentManager;

  public final Object lock = new Object();

  public boolean injected = false;

  public BaseFragment() {
  }

  public BaseFragment(int contentLayoutId) {
    super(contentLayoutId);
  }

  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    ViewComponentManager$FragmentContextWrapper wrapper = contextWrapper;
    a0_2.x(
        wrapper == null || dagger.hilt.android.internal.managers.f_2.b(wrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments"
            + " should not be retained.");
    ensureContextWrapper();
    if (!injected) {
      injected = true;
      FragmentInjector injector = (FragmentInjector) generatedComponent();
      // the cast checks the concrete fragment type
      PremiumFragment fragment = (PremiumFragment) this;
      injector.inject();
    }
  }

  @Override
  public final void onAttach(Context context) {
    super.onAttach(context);
    ensureContextWrapper();
    if (!injected) {
      injected = true;
      FragmentInjector injector = (FragmentInjector) generatedComponent();
      PremiumFragment fragment = (PremiumFragment) this;
      injector.inject();
    }
  }

  @Override
  public final Context getContext() {
    if (super.getContext() == null && !wrapperCreated) {
      return null;
    }
    ensureContextWrapper();
    return contextWrapper;
  }

  public final void ensureContextWrapper() {
    if (contextWrapper == null) {
      contextWrapper = new ViewComponentManager$FragmentContextWrapper(super.getContext(), this);
      wrapperCreated = contextfix.ContextFix.isDisabled(super.getContext());
    }
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    return LayoutInflater.from(new ViewComponentManager$FragmentContextWrapper(inflater, this));
  }

  @Override
  public final Object generatedComponent() {
    if (componentManager == null) {
      synchronized (lock) {
        if (componentManager == null) {
          componentManager = new dagger.hilt.android.internal.managers.f_2(this);
        }
      }
    }
    return componentManager.o();
  }

  public ViewComponentManager$FragmentContextWrapper contextWrapper;

  public boolean wrapperCreated;

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return viewmodel.ViewModelFactories.forFragment(this, super.getDefaultViewModelProviderFactory());
  }
}

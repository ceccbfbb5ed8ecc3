/*
 * Base fragment that lazily creates its Hilt component manager, wraps its context and layout
 * inflater with component context wrappers, and injects once on attach. Both onAttach overloads
 * share the injected flag, so whichever runs first injects and the other skips. The context
 * wrapper is built once from the host context and then reused by getContext.
 */
package app.premium;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.valtavo.newvpn.ui.premium.PremiumFragment;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;


public abstract class BaseFragment extends Fragment implements GeneratedComponentManager<Object> {
  public volatile FragmentComponentManager componentManager;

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
    ContextWrapper wrapper = contextWrapper;
    // Re-attaching is allowed only to the activity the existing wrapper came from; the first
    // attach, with no wrapper yet, always passes.
    Preconditions.checkState(
        wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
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
    // Returns null only while the host context is absent and wrapperCreated is false; if
    // wrapperCreated is true, the earlier wrapper is returned even without a host context.
    if (super.getContext() == null && !wrapperCreated) {
      return null;
    }
    ensureContextWrapper();
    return contextWrapper;
  }

  public final void ensureContextWrapper() {
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      // wrapperCreated takes the result of the Hilt flag check on the host context, and that
      // result decides the null case in getContext.
      wrapperCreated = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Each call wraps the inflater from the superclass in a component context wrapper and returns
    // a new inflater over it.
    return LayoutInflater.from(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public final Object generatedComponent() {
    if (componentManager == null) {
      synchronized (lock) {
        if (componentManager == null) {
          componentManager = new FragmentComponentManager(this);
        }
      }
    }
    return componentManager.generatedComponent();
  }

  /**
   * Created at most once per fragment instance, on the first attach or getContext call.
   */
  public ContextWrapper contextWrapper;

  public boolean wrapperCreated;

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }
}

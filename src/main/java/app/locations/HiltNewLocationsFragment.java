/*
 * Hilt base class that injects the new locations fragment and gives it a component-aware context,
 * layout inflater and view-model factory. The first onAttach or getContext call creates the
 * context wrapper once through initializeComponentContext. The first generatedComponent call
 * builds the component manager under componentLock. After the first attach the injected flag
 * blocks any further injection. onAttach(Activity) reattaches only to the activity behind the
 * existing wrapper and throws otherwise.
 */
package app.locations;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.valtavo.newvpn.ui.location.NewLocationsFragment;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

/**
 * Hilt base for {@link NewLocationsFragment}: wraps the fragment's context for the component
 * and injects the fragment once, the first time it is attached.
 */
public abstract class HiltNewLocationsFragment extends Fragment implements GeneratedComponentManager<Object> {
    /**
     * Read from the base context once, when the wrapper is built; when true, getContext keeps
     * returning the wrapper after detach.
     */
    public boolean disableGetContext;
    public boolean injected;
    public final Object componentLock;
    /**
     * Volatile so that the lock-free null check in generatedComponent never sees a partly built
     * manager.
     */
    public volatile FragmentComponentManager generatedComponentManager;
    public ViewComponentManager.FragmentContextWrapper componentManager;

    public HiltNewLocationsFragment() {
        this.componentLock = new Object();
        this.injected = false;
    }

    public final void initializeComponentContext() {
        if (this.componentManager == null) {
            this.componentManager = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper((Context)super.getContext(), (Fragment)this);
            this.disableGetContext = FragmentGetContextFix.isFragmentGetContextFixDisabled((Context)super.getContext());
        }
    }

    public final Context getContext() {
        // With no base context and the flag still false, for example before the first attach,
        // getContext returns null and no wrapper is built.
        if (super.getContext() == null && !this.disableGetContext) {
            return null;
        }
        this.initializeComponentContext();
        return (Context)this.componentManager;
    }

    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hands the default factory to Hilt's factory so that view models can come from the
        // component.
        return DefaultViewModelFactories.getFragmentFactory((Fragment)this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object generatedComponent() {
        if (this.generatedComponentManager == null) {
            synchronized (this.componentLock) {
                if (this.generatedComponentManager == null) {
                    this.generatedComponentManager = new FragmentComponentManager(this);
                }
            }
        }
        return this.generatedComponentManager.generatedComponent();
    }

    public final void onAttach(final Activity activity) {
        super.onAttach(activity);
        dagger.hilt.internal.Preconditions.checkState(this.componentManager == null || FragmentComponentManager.findActivity((Context)this.componentManager) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        this.initializeComponentContext();
        // The flag keeps injection to a single run when both onAttach overloads fire for one
        // attach.
        if (!this.injected) {
            this.injected = true;
            NewLocationsInjector injector = (NewLocationsInjector)this.generatedComponent();
            // fails early if this base is extended by another fragment
            NewLocationsFragment fragment = (NewLocationsFragment)this;
            injector.inject();
        }
    }

    public final void onAttach(final Context context) {
        super.onAttach(context);
        this.initializeComponentContext();
        if (!this.injected) {
            this.injected = true;
            NewLocationsInjector injector = (NewLocationsInjector)this.generatedComponent();
            // fails early if this base is extended by another fragment
            NewLocationsFragment fragment = (NewLocationsFragment)this;
            injector.inject();
        }
    }

    public final LayoutInflater onGetLayoutInflater(final Bundle bundle) {
        // Views inflated through this inflater get a context that reaches the fragment's
        // component.
        return LayoutInflater.from(FragmentComponentManager.createContextWrapper(super.onGetLayoutInflater(bundle), (Fragment)this));
    }
}

/*
 * Base activity for Hilt injection. Its constructor registers an InjectionListener, which on the
 * first available context casts generatedComponent() to InjectionEntry and calls inject(). The
 * component manager is built lazily and at most once. View models come from Hilt's activity
 * factory, which wraps the default factory.
 */
package app.ui.verify;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class HiltBaseActivity extends AppCompatActivity implements GeneratedComponentManager<Object> {
	public volatile ActivityComponentManager componentManager;
	public final Object lock = new Object();

	public boolean injected = false;


	/**
	 * Creates a new instance and registers a listener that injects it once a context is available.
	 */
	public HiltBaseActivity() {
		this.addOnContextAvailableListener(new InjectionListener(this));
	}

	@Override
	public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
		ViewModelProvider.Factory defaultViewModelProviderFactory = super.getDefaultViewModelProviderFactory();

		return DefaultViewModelFactories.getActivityFactory(this, defaultViewModelProviderFactory);
	}

	@Override
	public final Object generatedComponent() {
		// Double-checked locking: the volatile field and the second check inside lock keep two
		// concurrent callers from each building a manager.
		if (componentManager == null) {
			synchronized (lock) {
				if (componentManager == null) {
					componentManager = new ActivityComponentManager(this);
				}
			}
		}
		return componentManager.generatedComponent();
	}
}

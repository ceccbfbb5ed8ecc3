package app.premium;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import components.ComponentHolder;

public abstract class BaseActivity extends AppCompatActivity implements ComponentHolder {
  public volatile dagger.hilt.android.internal.managers.a_2 componentManager;

  public final Object lock = new Object();

  public boolean injected = false;

  public BaseActivity() {
    addOnContextAvailableListener(new ActivityContextListener(this));
  }

  @Override
  public final Object generatedComponent() {
    if (componentManager == null) {
      synchronized (lock) {
        if (componentManager == null) {
          componentManager = new dagger.hilt.android.internal.managers.a_2(this);
        }
      }
    }
    return componentManager.o();
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return viewmodel.ViewModelFactories.forActivity(this, super.getDefaultViewModelProviderFactory());
  }
}

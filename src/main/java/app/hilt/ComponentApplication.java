/*
 * Application base that builds the app-wide component lazily through ApplicationComponentManager.
 * It injects the application in onCreate before the superclass onCreate runs. The component is
 * created from an ApplicationContextModule that wraps this application, and generatedComponent
 * returns whatever instance the manager holds.
 */
package app.hilt;

import android.app.Application;

import com.valtavo.newvpn.VPNApplication;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class ComponentApplication extends Application implements GeneratedComponentManager<Object> {
    public final ApplicationComponentManager componentManager = new ApplicationComponentManager(new ComponentSupplier() {
        @Override
        public Object get() {
            // The manager calls this supplier only when the component is first requested, so
            // construction waits until generatedComponent is used.
            return new AppComponent(new ApplicationContextModule(ComponentApplication.this));
        }
    });

    /**
     * Obtain the generated Application component.
     */
    @Override
    public final Object generatedComponent() {
        return componentManager.generatedComponent();
    }

    @Override
    public void onCreate() {
        AppEntryPoint entryPoint = (AppEntryPoint) generatedComponent();
        // Fails early when this application is not the VPNApplication
        VPNApplication application = (VPNApplication) this;
        // Inject before the application's own onCreate runs
        entryPoint.inject();
        super.onCreate();
    }
}

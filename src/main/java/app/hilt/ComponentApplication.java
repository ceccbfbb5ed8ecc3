package app.hilt;

import base.BaseApplication;
import com.valtavo.newvpn.VPNApplication;
import components.ComponentHolder;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;

/**
 * Base application owning the application component manager, built at construction so the
 * component exists before onCreate.
 */
public abstract class ComponentApplication extends BaseApplication implements ComponentHolder {
    public final ApplicationComponentManager componentManager = new ApplicationComponentManager(new ComponentSupplier() {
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
        // Throws ClassCastException if the component does not implement AppEntryPoint.
        AppEntryPoint entryPoint = (AppEntryPoint) generatedComponent();
        // Fails early when this application is not the VPNApplication
        VPNApplication application = (VPNApplication) this;
        // Inject before the application's own onCreate runs
        entryPoint.inject();
        super.onCreate();
    }
}

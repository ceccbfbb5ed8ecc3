package app.hilt;

import android.app.Application;

import contexts.ContextUtils;
import factory.ProvisionFactory;
import modules.FragmentHolder;

/**
 * Module providing the Application.
 */
public final class ApplicationModule implements ProvisionFactory {

    /**
     * Resolves the Application from the holder's context and returns it.
     */
    public static Application provideApplication(FragmentHolder applicationContextModule) {
        Application application = ContextUtils.getApplication(applicationContextModule.context);
        androidx.activity.n_2.P(application);
        return application;
    }
}

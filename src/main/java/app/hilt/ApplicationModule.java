/*
 * Supplies the Application instance to the dependency graph by unwrapping the context held in an
 * ApplicationContextModule.
 */
package app.hilt;

import android.app.Application;

import dagger.hilt.android.internal.Contexts;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.Preconditions;

public final class ApplicationModule {

    public static Application provideApplication(ApplicationContextModule applicationContextModule) {
        // The module's context is resolved to its Application, and checkNotNullFromProvides then
        // throws rather than let a null result be injected.
        Application application = Contexts.getApplication(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
        Preconditions.checkNotNullFromProvides(application);
        return application;
    }
}

package app.hilt;

import components.ComponentMarker;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import singleton.SingletonEntries;

/**
 * Joins application and singleton entry points with the service component builder entry point.
 */
public abstract class InjectedActivityBase implements AppEntryPoint, SingletonEntries.SingletonEntryPoint,
        dagger.hilt.android.internal.managers.c_2.a_2,
        ServiceComponentManager.ServiceComponentBuilderEntryPoint, ComponentMarker {
}

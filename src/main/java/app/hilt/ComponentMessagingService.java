/*
 * Firebase messaging service base. It creates its service component manager lazily and injects the
 * service once, on the first onCreate, before the superclass onCreate runs.
 */
package app.hilt;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.valtavo.newvpn.XcomFirebaseMessagingService;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class ComponentMessagingService extends FirebaseMessagingService implements GeneratedComponentManager<Object> {
    public volatile ServiceComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    /**
     * Obtain the generated service component, creating its manager on first use.
     */
    @Override
    public final Object generatedComponent() {
        // Double-checked locking. The volatile field lets later calls skip the lock, and the
        // second null check under componentLock stops two threads from each creating a manager.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new ServiceComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public final void onCreate() {
        if (!injected) {
            injected = true;
            ((MessagingEntryPoint) generatedComponent()).inject((XcomFirebaseMessagingService) this);
        }
        super.onCreate();
    }
}

package app.hilt;

import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.internal.GeneratedComponent;

/**
 * Gives the messaging entry point the service component type.
 */
public abstract class MessagingComponentBase implements MessagingEntryPoint, ServiceComponent, GeneratedComponent {
}

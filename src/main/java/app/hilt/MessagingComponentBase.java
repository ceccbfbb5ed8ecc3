package app.hilt;

import components.ComponentMarker;

/**
 * Gives the messaging entry point the ComponentMarker type.
 */
public abstract class MessagingComponentBase implements MessagingEntryPoint, ComponentMarker {
}

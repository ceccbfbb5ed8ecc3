package components;

import dagger.hilt.internal.GeneratedComponent;

/** Marks a component class that the app's DI builds itself. */
public interface ComponentMarker extends GeneratedComponent {
}

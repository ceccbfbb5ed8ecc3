package app.hilt;

import components.ComponentMarker;
import entrypoints.ViewModelEntries;

/**
 * Exposes the view model entry point under ComponentMarker.
 */
public abstract class ToolbarThemeBase implements ViewModelEntries.ViewModelEntryPoint, ComponentMarker {
}

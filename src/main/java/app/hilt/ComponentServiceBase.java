/*
 * Groups the injector interfaces of several fragments with the fragment entry-point and marker
 * interfaces into one abstract type with no members of its own. One component object implementing
 * it can inject each listed fragment.
 */
package app.hilt;

import app.locations.LocationsInjector;
import app.locations.NewLocationsInjector;
import app.premium.PremiumFragmentInjector;
import app.screens.ScreenFragmentInjector;
import app.ui.listeners2.ListenerFragmentInjector;
import app.ui.listeners2.ListenerListFragmentInjector;
import components.ComponentMarker;
import entrypoints.ComponentEntries;

public abstract class ComponentServiceBase implements
        ScreenFragmentInjector,
        ListenerFragmentInjector,
        ListenerListFragmentInjector,
        LocationsInjector,
        NewLocationsInjector,
        PremiumFragmentInjector,
        ComponentEntries.FragmentEntryPoint,
        ComponentMarker {
}

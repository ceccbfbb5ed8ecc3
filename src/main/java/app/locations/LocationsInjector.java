package app.locations;

/**
 * `LocationsInjector` is implemented by the generated component to inject
 * [com.valtavo.newvpn.ui.location.LocationsFragment].
 */
public interface LocationsInjector {
    /**
     * Called once per fragment instance, from the first onAttach of its Hilt base.
     */
    void inject();
}

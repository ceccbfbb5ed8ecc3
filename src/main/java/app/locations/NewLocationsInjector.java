package app.locations;

/**
 * `NewLocationsInjector` is implemented by the generated component to inject
 * [com.valtavo.newvpn.ui.location.NewLocationsFragment].
 */
public interface NewLocationsInjector {
    /**
     * Called once per fragment instance, from the first onAttach of its Hilt base.
     */
    void inject();
}

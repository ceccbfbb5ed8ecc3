package app.login;

/**
 * Implemented by the component returned from generatedComponent(). ScannerLoginListener calls it at most once per
 * activity.
 */
public interface ScannerLoginInjector {

    void injectScannerLogin();
}

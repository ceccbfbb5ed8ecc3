/*
 * Callback that TelevisionLoginListener invokes on the host's generated component.
 */
package app.login;

public interface TelevisionLoginInjector {

    void injectTelevisionLogin();
}

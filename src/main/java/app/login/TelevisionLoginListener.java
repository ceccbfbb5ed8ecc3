/*
 * Injects the television login activity once, on the first context-available callback, by casting
 * the host's generated component to TelevisionLoginInjector.
 */
package app.login;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.valtavo.newvpn.ui.login.TelevisionLoginActivity;

public final class TelevisionLoginListener implements OnContextAvailableListener {
    public final TelevisionLoginBaseActivity host;

    public TelevisionLoginListener(TelevisionLoginBaseActivity host) {
        this.host = host;
    }

    @Override
    public final void onContextAvailable(Context context) {
        TelevisionLoginBaseActivity host = this.host;
        // injected is flipped before the injector runs, so any later callback for the same host
        // does nothing.
        if (!host.injected) {
            host.injected = true;
            TelevisionLoginInjector injector = (TelevisionLoginInjector) host.generatedComponent();
            TelevisionLoginActivity activity = (TelevisionLoginActivity) host;
            injector.injectTelevisionLogin();
        }
    }
}

/*
 * Injects the scanner login activity the first time its context becomes available, using the
 * component supplied by the host.
 */
package app.login;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.valtavo.newvpn.ui.login.TVScannerLoginActivity;

public final class ScannerLoginListener implements OnContextAvailableListener {
    public final ScannerLoginBaseActivity host;

    public ScannerLoginListener(ScannerLoginBaseActivity host) {
        this.host = host;
    }

    @Override
    public final void onContextAvailable(Context context) {
        ScannerLoginBaseActivity host = this.host;
        // The flag is set before injecting, so repeated context-available callbacks never inject a
        // second time.
        if (!host.injected) {
            host.injected = true;
            ScannerLoginInjector injector = (ScannerLoginInjector) host.generatedComponent();
            TVScannerLoginActivity activity = (TVScannerLoginActivity) host;
            injector.injectScannerLogin();
        }
    }
}

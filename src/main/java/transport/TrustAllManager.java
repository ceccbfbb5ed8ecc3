/*
 * An X509TrustManager whose client and server checks return without throwing for any chain.
 */
package transport;

import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

// Accept any certificate
public final class TrustAllManager implements X509TrustManager {
    @Override
    public final X509Certificate[] getAcceptedIssuers() { return null; }
    @Override
    public final void checkClientTrusted(X509Certificate[] certs, String authType) { }
    @Override
    public final void checkServerTrusted(X509Certificate[] certs, String authType) { }
}

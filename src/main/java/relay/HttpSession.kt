package relay

import java.security.SecureRandom
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory
import okhttp3.OkHttpClient
import java.security.KeyStore

/** The HTTP client that fetches a relay session, with the platform's trust managers and TLS factory. */
class HttpSession {
    var client: OkHttpClient = OkHttpClient()
    var token: String? = null

    companion object {
        @JvmField
        val trustManagers: Array<TrustManager> = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
            .apply { init(null as KeyStore?) }.trustManagers

        @JvmField
        val sslSocketFactory: SSLSocketFactory = SSLContext.getInstance("TLS")
            .apply { init(null, trustManagers, SecureRandom()) }.socketFactory
    }
}

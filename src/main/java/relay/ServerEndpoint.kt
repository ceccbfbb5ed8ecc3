package relay

import java.net.URI
import javax.net.ssl.HostnameVerifier
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLSession

/** Accepts the session endpoint's certificate only for the host of its URL. */
class ServerEndpoint(val url: String) : HostnameVerifier {
    private val host: String? = URI(url).host

    override fun verify(hostname: String?, session: SSLSession?): Boolean =
        hostname == host && HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session)

    override fun equals(other: Any?): Boolean = other is ServerEndpoint && other.url == url

    override fun hashCode(): Int = url.hashCode()
}

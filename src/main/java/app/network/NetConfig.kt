package app.network

/**
 * Network settings: where the REST backend is, the signed-in user's token that goes out as the
 * xauth header (its callers know it under several names), and the VPN engine's verbose flag.
 */
object NetConfig {
    /**
     * Base URL of the REST backend, ending in "/". The start command and the tests point it at the
     * backend replacement with the system property "api.url".
     */
    @JvmField
    var BASE_URL: String = System.getProperty("api.url", "http://127.0.0.1:8080/")

    @JvmField
    var verbose: Boolean = false

    /** The user token ("pref_user_token"). */
    @JvmField
    var publicIp: String = ""

    /** The same token, read by the requests that send it as a header. */
    @JvmField
    var header: String = ""

    var AUTH_KEY: String
        get() = publicIp
        set(value) {
            publicIp = value
            header = value
        }

    var token: String
        get() = AUTH_KEY
        set(value) {
            AUTH_KEY = value
        }

    var userToken: String?
        get() = AUTH_KEY
        set(value) {
            AUTH_KEY = value ?: ""
        }

    var apiKey: String
        get() = AUTH_KEY
        set(value) {
            AUTH_KEY = value
        }

    /** Actions that the tunnel reports with its messages. */
    object ConnectionAction {
        const val disconnect = "disconnect"
    }
}

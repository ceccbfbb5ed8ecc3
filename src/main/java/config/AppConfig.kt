package config

/** Values kept for the running session. */
object AppConfig {
    object Session {
        /** The e-mail entered for verification; the device delete request reads it. */
        @JvmField
        var LOCAL_EMAIL_ID: String = ""
    }
}

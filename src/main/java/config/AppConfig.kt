package config

import app.auth.ApiConfig

/** Values kept for the running session. */
object AppConfig {
    object Session {
        /**
         * The e-mail entered for verification; the device delete request reads it. It is the value
         * that ApiConfig.ParamKeys.LOCAL_EMAIL_ID holds, so the device list and removal agree.
         */
        var LOCAL_EMAIL_ID: String
            get() = ApiConfig.ParamKeys.LOCAL_EMAIL_ID
            set(value) {
                ApiConfig.ParamKeys.LOCAL_EMAIL_ID = value
            }
    }
}

package utils

/** State shared by the home screens. */
object AppConstants {
    /** Whether the VPN was last seen connected. */
    @JvmField
    var vpnConnected = false

    // The statuses with which the backend refuses a sign-in or a TV registration, each shown with its own message.
    const val USER_ALREADY_REGISTERED_WITH_DEVICE = 409
    const val INTERNAL_SERVER_ERROR = 500
    const val INVALID_EMAIL = 422
    const val INVALID_EMPTY_PASSWORD = 411
    const val PASSWORD_CANNOT_EXCEED = 413
    const val USER_NOT_PRESENT = 404
    const val INVALID_PASSWORD = 401
    const val LOGIN_COUNT_EXCEEDED = 429
    const val USER_ACCOUNT_NOT_ACTIVATED = 403
}

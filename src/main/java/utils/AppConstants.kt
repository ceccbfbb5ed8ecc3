package utils

/** State shared by the home screens. */
object AppConstants {
    /** Whether the VPN was last seen connected. */
    @JvmField
    var vpnConnected = false
}

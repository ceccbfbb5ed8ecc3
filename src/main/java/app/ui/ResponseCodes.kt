/*
 * Maps billing response code names to their integer values, from -3 to 8; looking up any other
 * name returns null.
 */
package app.ui

object ResponseCodes {
    val responseCodes = mapOf(
        "SERVICE_TIMEOUT" to -3,
        "FEATURE_NOT_SUPPORTED" to -2,
        "SERVICE_DISCONNECTED" to -1,
        "OK" to 0,
        "USER_CANCELED" to 1,
        "SERVICE_UNAVAILABLE" to 2,
        "BILLING_UNAVAILABLE" to 3,
        "ITEM_UNAVAILABLE" to 4,
        "DEVELOPER_ERROR" to 5,
        "ERROR" to 6,
        "ITEM_ALREADY_OWNED" to 7,
        "ITEM_NOT_OWNED" to 8,
    )
}

/*
 * Gson-mapped payment reply whose fields are all nullable with null defaults, so any key missing
 * from the JSON stays null.
 */
package app.model

import com.google.gson.annotations.SerializedName

data class PaymentResponse (
    @SerializedName("status") var status : Int?  = null,
    @SerializedName("id")val id : String? = null,
    @SerializedName("reason") val reason : String? = null,
    @SerializedName("gw") val gw : String? = null,
    @SerializedName("refid") val refid : String? = null,
    @SerializedName("customer") var customer : String? = null,
    @SerializedName("publishableKey") var publishableKey : String? = null,
    @SerializedName("clientSecret") var clientSecret : String? = null,
    @SerializedName("ephemeralKey") var ephemeralKey : String? = null,
    @SerializedName("paymentIntentId") var paymentIntentId : String? = null
) {
    /**
     * A read-only alias that returns refid under a camel-case name.
     */
    val refId: String? get() = refid

    constructor(status: Int?, message: String?) : this(status = status, reason = message)
    /**
     * The code argument is ignored, so this builds the same object as the constructor above, with
     * message stored as reason.
     */
    constructor(status: Int?, message: String?, code: Int) : this(status = status, reason = message)
}

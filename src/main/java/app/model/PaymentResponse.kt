package app.model

/**
 * All fields default to null; status, customer and the key fields are var, while id, reason, gw
 * and refid are read-only.
 */
data class PaymentResponse (
    @lg.b_2("status") var status : Int?  = null,
    @lg.b_2("id")val id : String? = null,
    @lg.b_2("reason") val reason : String? = null,
    @lg.b_2("gw") val gw : String? = null,
    @lg.b_2("refid") val refid : String? = null,
    @lg.b_2("customer") var customer : String? = null,
    @lg.b_2("publishableKey") var publishableKey : String? = null,
    @lg.b_2("clientSecret") var clientSecret : String? = null,
    @lg.b_2("ephemeralKey") var ephemeralKey : String? = null,
    @lg.b_2("paymentIntentId") var paymentIntentId : String? = null
)

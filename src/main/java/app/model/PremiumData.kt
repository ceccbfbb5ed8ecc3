package app.model

import java.io.Serializable

/**
 * Serializable; every field defaults to null except selected, which is non-null and starts false.
 */
data class PremiumData(
    @lg.b_2("_id") var Id : String? = null,
    @lg.b_2("amount") var amount : Double?  = null,
    @lg.b_2("currency") var currency : String? = null,
    @lg.b_2("symbol") var symbol : String? = null,
    @lg.b_2("name") var name : String? = null,
    @lg.b_2("description") var description : String? = null,
    @lg.b_2("device") var device : Int?  = null,
    @lg.b_2("bandwidth") var bandwidth : String? = null,
    @lg.b_2("online_time") var onlineTime : String? = null,
    @lg.b_2("validity") var validity : String? = null,
    @lg.b_2("active") var active : Boolean? = null,
    @lg.b_2("days") var days : Int?  = null,
    @lg.b_2("buildmonth") var buildmonth : String? = null,
    @lg.b_2("buildtotalamt") var buildtotalamt : Double? = null,
    @lg.b_2("selected") var selected: Boolean = false,
    @lg.b_2("servers") var server: String?    = null,
    @lg.b_2("speed")  var speed: String?       = null,
    @lg.b_2("plantype") var plantype: String?  = null,
    @lg.b_2("offerinfo") var offerinfo: String?= null,
    @lg.b_2("offer_val") var offerValue : String?= null,
    @lg.b_2("old_amount") var old_amount : String?= null,
    @lg.b_2("plan_description") var planDescription : String?= null,
    @lg.b_2("productid") var productid : String?= null
) : Serializable

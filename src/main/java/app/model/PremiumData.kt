/*
 * Gson-mapped plan record that is also Serializable, so it can be passed whole; the properties
 * below only return mapped fields under other names and hold no state of their own.
 */
package app.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every field is nullable with a null default except selected, which defaults to false and is also
 * written through isSelected.
 */
data class PremiumData(
    @SerializedName("_id") var Id : String? = null,
    @SerializedName("amount") var amount : Double?  = null,
    @SerializedName("currency") var currency : String? = null,
    @SerializedName("symbol") var symbol : String? = null,
    @SerializedName("name") var name : String? = null,
    @SerializedName("description") var description : String? = null,
    @SerializedName("device") var device : Int?  = null,
    @SerializedName("bandwidth") var bandwidth : String? = null,
    @SerializedName("online_time") var onlineTime : String? = null,
    @SerializedName("validity") var validity : String? = null,
    @SerializedName("active") var active : Boolean? = null,
    @SerializedName("days") var days : Int?  = null,
    @SerializedName("buildmonth") var buildmonth : String? = null,
    @SerializedName("buildtotalamt") var buildtotalamt : Double? = null,
    @SerializedName("selected") var selected: Boolean = false,
    @SerializedName("servers") var server: String?    = null,
    @SerializedName("speed")  var speed: String?       = null,
    @SerializedName("plantype") var plantype: String?  = null,
    @SerializedName("offerinfo") var offerinfo: String?= null,
    @SerializedName("offer_val") var offerValue : String?= null,
    @SerializedName("old_amount") var old_amount : String?= null,
    @SerializedName("plan_description") var planDescription : String?= null,
    @SerializedName("productid") var productid : String?= null
) : Serializable {
    // The names the plan screens read these fields under.
    val recordId: String? get() = Id
    /**
     * planId and recordId both return the same _id value, so a change to Id shows through both.
     */
    val planId: String? get() = Id
    val buildMonth: String? get() = buildmonth
    val buildTotalAmount: Double? get() = buildtotalamt
    /**
     * Unlike the other aliases this is non-null: a missing plantype is read as a zero-length
     * string.
     */
    val planType: String get() = plantype ?: ""
    val packageId: String? get() = productid
    val servers: String? get() = server
    val oldAmount: String? get() = old_amount
    var isSelected: Boolean
        get() = selected
        /**
         * JvmName gives Java callers setIsSelected, and the setter writes straight to selected, so
         * both names share one flag.
         */
        @JvmName("setIsSelected") set(value) { selected = value }
}

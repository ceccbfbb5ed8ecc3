/*
 * Serializable Gson envelope with plan records in data and Gateway entries read from the gw key,
 * both lists defaulting empty.
 */
package app.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.ArrayList

data class PremiumPlanResponse(
    @SerializedName("status")var status: Int? = null,
    @SerializedName("reason")var reason: String? = null,
    @SerializedName("data")var data: ArrayList<PremiumData> = ArrayList(),
    @SerializedName("gw")var gateway: ArrayList<Gateway> = ArrayList()
) : Serializable {
    /**
     * Builds an error-style reply, storing message as reason.
     */
    constructor(status: Int?, message: String?) : this(status = status, reason = message)
}

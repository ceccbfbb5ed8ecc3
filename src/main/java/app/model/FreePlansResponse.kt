/*
 * Gson maps a free-plans reply into this holder of a status code, a reason and a FreeData payload.
 */
package app.model

import com.google.gson.annotations.SerializedName

data class FreePlansResponse(
    @SerializedName("status") var status: Int? = null,
    @SerializedName("reason") var reason: String? = null,
    @SerializedName("data") var data: FreeData? = FreeData()
) {
    /**
     * Builds a reply from a status and message only, leaving data as a new FreeData().
     */
    constructor(status: Int?, message: String?) : this(status = status, reason = message)
}

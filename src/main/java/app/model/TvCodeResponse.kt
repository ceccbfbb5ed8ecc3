/*
 * Gson maps a TV-code reply into this class: a status, a reason and the TvCodeData, which defaults
 * to a new instance.
 */
package app.model

import com.google.gson.annotations.SerializedName

data class TvCodeResponse(
    @SerializedName("data") var data: TvCodeData? = TvCodeData(),
    @SerializedName("status") var status: Int? = null,
    @SerializedName("reason") var reason: String? = null
)

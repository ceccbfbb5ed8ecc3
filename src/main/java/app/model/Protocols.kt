/*
 * Serializable entry mapped from short JSON keys n, pl and p, each field nullable.
 */
package app.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Protocols(
    @SerializedName("n") var protocolName      : String? = null,
    @SerializedName("pl") var protocolValue     : String? = null,
    @SerializedName("p") var port              : Int?     = null,
) : Serializable

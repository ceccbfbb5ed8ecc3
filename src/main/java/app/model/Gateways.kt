/*
 * Gson maps a gateway record into this class: its id, name, and primary and active flags.
 */
package app.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Gateways(
    @SerializedName("_id") var Id: String? = null,
    @SerializedName("name") var name: String? = null,
    @SerializedName("primary") var primary: Boolean? = null,
    @SerializedName("active") var active: Boolean? = null,
) : Serializable
/**
 * Gateway names the same class, so code can use either name.
 */
typealias Gateway = Gateways

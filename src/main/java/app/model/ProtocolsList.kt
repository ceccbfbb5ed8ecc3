/*
 * Serializable wrapper where key pls fills the Protocols list, empty by default, and fp an
 * optional FetchProtocols.
 */
package app.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.ArrayList

data class ProtocolsList(
    @SerializedName("pls") var protocols    : ArrayList<Protocols> = arrayListOf(),
    @SerializedName("fp") var fp  : FetchProtocols? = null
) : Serializable

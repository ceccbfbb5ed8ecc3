/*
 * Serializable reply mapping data to server, which defaults to a new Server() instead of null.
 */
package app.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class RegionServer(
    @SerializedName("status") var status: Int? = null,
    @SerializedName("reason") var reason: String? = null,
    @SerializedName("data")  var server: Server? = Server()
):Serializable

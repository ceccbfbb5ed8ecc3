/*
 * Wraps a server-list reply: a numeric status, a reason, and ServerData lists keyed by category
 * under data. The LinkedHashMap keeps its categories in insertion order.
 */
package app.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ServerResponse(

    @SerializedName("status")
    var status: Int? = null,

    @SerializedName("reason")
    var reason: String? = null,

    @SerializedName("data")
    var categoryData: LinkedHashMap<String, ArrayList<ServerData>> = LinkedHashMap()

) : Serializable {
    /**
     * Stores message as reason and leaves categoryData an empty map.
     */
    constructor(status: Int?, message: String?) : this(status = status, reason = message)


    override fun toString(): String {
        return "ServerResponse(status=$status, reason=$reason, categoryData=$categoryData)"
    }
}

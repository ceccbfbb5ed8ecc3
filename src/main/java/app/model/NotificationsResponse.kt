/*
 * Gson-mapped envelope holding a list of posts; status, reason and message are private, so only
 * data has a public accessor.
 */
package app.model

import com.google.gson.annotations.SerializedName
import java.util.ArrayList

data class NotificationsResponse(
    @SerializedName(value = "data") var data: ArrayList<Posts> = ArrayList(),
    @SerializedName(value = "status") private var status: Int? = null,
    @SerializedName(value = "reason") private var reason: String? = null,
    @SerializedName(value = "message") private var message: String? = null) {
}

/*
 * Wraps a list of DeviceData with a status, a reason and a separate private message, all read from
 * JSON by Gson. equals and hashCode cover all four, and the list is compared element by element
 * through DeviceData.equals.
 */
package app.model

import com.google.gson.annotations.SerializedName as JsonKey
import java.util.ArrayList

@Suppress("unused")
class DeviceResponse(@JsonKey("data") val data: ArrayList<DeviceData> = ArrayList(),
                     @JsonKey("status") val status: Int? = null,
                     @JsonKey("reason") val reason: String? = null) {
    /**
     * Builds a response with an empty list and stores the message argument in reason, not in the
     * message field, which stays null.
     */
    constructor(status: Int?, message: String?) : this(status = status, reason = message)

    @JsonKey("message")
    private val message: String? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DeviceResponse) return false

        if (data != other.data) return false
        if (status != other.status) return false
        if (reason != other.reason) return false
        if (message != other.message) return false

        return true
    }

    override fun hashCode(): Int {
        var result = data.hashCode()
        result = 31 * result + (status?.hashCode() ?: 0)
        result = 31 * result + (reason?.hashCode() ?: 0)
        result = 31 * result + (message?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "DeviceResponse(data=$data, status=$status, reason=$reason, message=$message)"
    }


}

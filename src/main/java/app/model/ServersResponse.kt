/*
 * Holds a status, a reason and server entries grouped under string keys in insertion order, as
 * read from JSON by Gson. The secondary constructor builds a response with no groups and stores
 * msg as reason.
 */
package app.model

import com.google.gson.annotations.SerializedName as JsonKey
import java.io.Serializable
import java.util.ArrayList
import java.util.LinkedHashMap

class ServersResponse(@JsonKey("status") val status: Int? = null,
                      @JsonKey("reason") val reason: String? = null,
                      @JsonKey("data") val categoryData: LinkedHashMap<String, ArrayList<ServersData>> = LinkedHashMap()) : Serializable {
    constructor(status: Int?, msg: String?) : this(status = status, reason = msg)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ServersResponse) return false

        if (status != other.status) return false
        if (reason != other.reason) return false
        // Map equality compares each key's list element by element through ServersData.equals,
        // which looks only at code, so groups that differ only in country names still compare
        // equal.
        if (categoryData != other.categoryData) return false

        return true
    }

    override fun hashCode(): Int {
        var result = status?.hashCode() ?: 0
        result = 31 * result + (reason?.hashCode() ?: 0)
        result = 31 * result + (categoryData.hashCode())
        return result
    }

    override fun toString(): String {
        return "ServersResponse(status=$status, reason=$reason, categoryData=$categoryData)"
    }


}

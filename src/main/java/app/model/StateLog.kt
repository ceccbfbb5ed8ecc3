/*
 * Serializable log entry whose state, time and date come through the constructor or from JSON via
 * Gson, while comments is filled only by Gson. Value equality covers all four fields.
 */
package app.model

import com.google.gson.annotations.SerializedName as JsonKey
import java.io.Serializable

class StateLog(@JsonKey("state") val state: String? = null,
               @JsonKey("time") val time: Long? = null,
               @JsonKey("date") private val date: String? = null) : Serializable {
    @JsonKey("comments")
    val comments: String? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StateLog) return false

        if (state != other.state) return false
        if (time != other.time) return false
        if (date != other.date) return false
        if (comments != other.comments) return false

        return true
    }

    /**
     * For StateLog(time = 5), a null state gives 0, then 31 * 0 + 5 = 5, then 155 and then 4805,
     * since date and comments are null.
     */
    override fun hashCode(): Int {
        var result = state?.hashCode() ?: 0
        result = 31 * result + (time?.hashCode() ?: 0)
        result = 31 * result + (date?.hashCode() ?: 0)
        result = 31 * result + (comments?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "StateLog(stat=$state, time=$time, date=$date, comments=$comments)"
    }
}

/*
 * Gson maps a help-topics reply into this class: a status, a reason and the list of topics.
 */
package app.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class HelpTopicsResponse(
    @SerializedName("status") var status: Int? = null,
    @SerializedName("reason") var reason: String? = null,
    @SerializedName("data") var data: ArrayList<HelpTopics> = arrayListOf()
) : Serializable {
    /**
     * Builds a reply from a status and message only, with an empty topic list.
     */
    constructor(status: Int?, message: String?) : this(status = status, reason = message)
}

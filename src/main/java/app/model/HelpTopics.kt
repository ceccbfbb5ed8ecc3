/*
 * Gson maps a help topic into this class, with its id, topic, subject, state, subtitle list and
 * active flag.
 */
package app.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class HelpTopics(
    @SerializedName("_id") var Id: String? = null,
    @SerializedName("topic") var topic: String? = null,
    @SerializedName("subject") var subject: String? = null,
    @SerializedName("state") var stat: State? = State(),
    @SerializedName("subtitle") var subtitle: ArrayList<String> = arrayListOf(),
    @SerializedName("active") var active: Boolean? = null
) : Serializable {
    val id: String? @JvmName("topicId") get() = Id
}

/** The name the topic dropdown knows a help topic under. */
typealias HelpTopic = HelpTopics

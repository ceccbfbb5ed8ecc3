/*
 * Gson maps a support ticket into this class. The record carries the user, the topic, the subject,
 * comments, status and dates. It also holds a list of state-log entries. Two read-only properties
 * expose misspelled fields under the names the screens use.
 */
package app.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every field is nullable except statlog, which starts as an empty list. The dates are held as
 * Long values exactly as the JSON gives them.
 */
data class Ticket(
    @SerializedName("_id") var Id: String? = null,
    @SerializedName("ticketid") var titcketid: String? = null,
    @SerializedName("username") var username: String? = null,
    @SerializedName("emailid") var emailid: String? = null,
    @SerializedName("prefix") var prefix: String? = null,
    @SerializedName("topicid") var topicid: String? = null,
    @SerializedName("topic") var topic: String? = null,
    @SerializedName("subject") var subject: String? = null,
    @SerializedName("comments") var comments: String? = null,
    @SerializedName("status") var status: String? = null,
    @SerializedName("subtitle") var subtitle: String? = null,
    @SerializedName("emailstatus") var emailstatus: Boolean? = null,
    @SerializedName("modified_date") var modifiedDate: Long? = null,
    @SerializedName("created_date") var createdDate: Long? = null,
    @SerializedName("statelog") var statlog: ArrayList<StateLog> = arrayListOf(),
    @SerializedName("title") var title: String? = null,
    @SerializedName("ticketacc") var ticketacc: String? = null,
    @SerializedName("lastupdate") var lastupdate: String? = null
) : Serializable {
    // The names the ticket screens read these fields under.
    val ticketId: String? get() = titcketid
    /**
     * Returns the same list object as statlog, so a change made through either name shows up in
     * both.
     */
    val stateLog: ArrayList<StateLog> get() = statlog
}

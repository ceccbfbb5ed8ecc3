/*
 * Gson maps a ticket-list reply into this class: the tickets, a status and a reason.
 */
package app.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class TicketResponse(
    @SerializedName("data") var data: ArrayList<Ticket> = arrayListOf(),
    @SerializedName("status") var status: Int? = null,
    @SerializedName("reason") var reason: String? = null
) : Serializable {
    /**
     * Builds a reply from a status and message only, with an empty ticket list.
     */
    constructor(status: Int?, message: String?) : this(status = status, reason = message)
}

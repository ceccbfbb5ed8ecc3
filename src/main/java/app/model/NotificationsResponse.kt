package app.model

import java.util.ArrayList

/**
 * data defaults to an empty list; status, reason and message stay private.
 */
data class NotificationsResponse(
    @lg.b_2(value = "data") var data: ArrayList<Posts> = ArrayList(),
    @lg.b_2(value = "status") private var status: Int? = null,
    @lg.b_2(value = "reason") private var reason: String? = null,
    @lg.b_2(value = "message") private var message: String? = null) {
}

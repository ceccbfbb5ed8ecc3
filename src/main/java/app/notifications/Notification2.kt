/*
 * Holds one notification's display data plus a mutable read state. The hashCode here mixes the six
 * constructor fields with the usual multiply-by-31 scheme, and toString prints them in a fixed
 * order.
 */
package app.notifications

data class Notification2(
    var viewState: Int,
    val time: Long,
    val notificationsId: String,
    val title: String,
    val message: String,
    val action: String
) {
    /**
     * Declared outside the constructor, so the generated equals and copy ignore it, and the custom
     * hashCode below leaves it out as well.
     */
    var pendingId: Int? = null

    override fun hashCode(): Int {
        var result = notificationsId.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + message.hashCode()
        result = 31 * result + action.hashCode()
        result = 31 * result + viewState
        result = 31 * result + time.hashCode()
        return result
    }

    override fun toString(): String =
        "Notifications(notificationsId=" + notificationsId + ", title=" + title + ", message=" + message +
            ", action=" + action + ", viewState=" + viewState + ", time=" + time + ")"
}

package app.notifications

import kotlinx.coroutines.flow.t0_2

interface NotificationRepository {

    fun observeAll(): t0_2<List<Notification2>>
    fun save(notification2: Notification2)
    fun delete(id: Int)
    fun clear()
    fun observeUnread(): t0_2<List<Notification2>>
    /**
     * Takes only a state and no ID, so it does not target one notification.
     */
    fun updateViewState(state: Int)
    fun insertAndGetId(notification2: Notification2): Long

}

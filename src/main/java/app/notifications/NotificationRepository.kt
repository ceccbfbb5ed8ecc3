package app.notifications

import kotlinx.coroutines.flow.Flow

interface NotificationRepository {

    fun observeAll(): Flow<List<Notification2>>
    fun save(notification2: Notification2)
    fun delete(id: Int)
    fun clear()
    fun observeUnread(): Flow<List<Notification2>>
    /**
     * Takes only a state and no ID, so it does not target one notification.
     */
    fun updateViewState(state: Int)
    /** Marks the notification that a push opened as read. */
    fun markAsClicked(id: Int)
    /** Marks every unread notification as read. */
    fun updateUnreadNotifications()
    fun insertAndGetId(notification2: Notification2): Long

}

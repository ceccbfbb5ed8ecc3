/*
 * Saves one Notification2 through the repository's notification DAO, building the database on
 * first use.
 */
package app.repository

import app.notifications.Notification2

internal class UpdateNotificationContinuation(
    private val repository: NotificationsRepository,
    private val notification: Notification2
) {

    suspend fun run() {
        repository.notificationDao.save(notification)
    }
}

/*
 * Removes one stored notification by its id, using the repository's notification DAO, which builds
 * the database on first use.
 */
package app.repository

internal class DeleteNotificationsContinuation(
    private val repository: NotificationsRepository,
    private val notificationId: Int
) {

    suspend fun run() {
        // Deletes the swiped notification's row.
        repository.notificationDao.delete(notificationId)
    }
}

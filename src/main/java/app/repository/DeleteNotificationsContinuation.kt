package app.repository

internal class DeleteNotificationsContinuation(
    private val repository: NotificationsRepository,
    private val notificationId: Int
) {

    suspend fun run() {
        // Runs the DAO view-state update for this single id.
        repository.notificationDao.updateViewState(notificationId)
    }
}

/*
 * Calls the notification DAO's unread update through the view model's repository; run suspends, so
 * it needs a coroutine.
 */
package message.swipe

import com.valtavo.newvpn.ui.message.MessageBoardViewModel

class UpdateUnreadNotificationsContinuation(
    private val model: MessageBoardViewModel
) {


    suspend fun run() {
        model.repository.notificationDao.updateUnreadNotifications()
    }

}

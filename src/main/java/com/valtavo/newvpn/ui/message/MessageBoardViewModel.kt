package com.valtavo.newvpn.ui.message

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.api.ApiHandlerImpl
import app.notifications.Notification2
import app.repository.DeleteNotificationsContinuation
import app.repository.FirestoreClient
import app.repository.NotificationsRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import message.swipe.UpdateUnreadNotificationsContinuation

/**
 * The message board's data: stored notifications (newest list, delete, mark read) and the blog
 * posts that FirestoreClient delivers.
 */
class MessageBoardViewModel(
    application: Application,
    val loginApiHandler: ApiHandlerImpl,
    notificationsRepository: NotificationsRepository,
    val firestoreClient: FirestoreClient
) : AndroidViewModel(application) {
    val repository = notificationsRepository
    val notifications = MutableLiveData<ArrayList<Notification2>>()
    val blogs get() = firestoreClient.notifications

    init {
        firestoreClient.getPosts()
        viewModelScope.launch(Dispatchers.IO) {
            repository.notificationDao.observeAll().collect { notifications.postValue(ArrayList(it)) }
        }
    }

    fun deleteNotifications(id: Int) {
        viewModelScope.launch(Dispatchers.IO) { DeleteNotificationsContinuation(repository, id).run() }
    }

    fun markAllRead() {
        viewModelScope.launch(Dispatchers.IO) { UpdateUnreadNotificationsContinuation(this@MessageBoardViewModel).run() }
    }
}

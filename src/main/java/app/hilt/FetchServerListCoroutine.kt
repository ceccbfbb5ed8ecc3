/*
 * Requests the server list with false as the argument, then observes the handler's server list
 * LiveData forever without acting on updates.
 */
package app.hilt

import com.valtavo.newvpn.XcomFirebaseMessagingService

class FetchServerListCoroutine(
    private val service: XcomFirebaseMessagingService
) {

    fun fetch() {
        service.serversHandler.getServerList(false)
        service.serversHandler.serverListLiveData
            .observeForever {
            }
    }
}

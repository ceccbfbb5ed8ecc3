/*
 * Requests the login state from the service's login handler and observes it forever with an
 * observer that does nothing.
 */
package app.hilt

import com.valtavo.newvpn.XcomFirebaseMessagingService

class FetchLoginStatusCoroutine(
    private val service: XcomFirebaseMessagingService
) {

    fun fetch() {
        service.loginApiHandler.getLoginState()
            .observeForever {
            }
    }
}

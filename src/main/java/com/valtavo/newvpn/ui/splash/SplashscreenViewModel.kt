/*
 * Holds the data sources for the splash screen, exposing the given ApiHandlerImpl as an ApiHandler
 * through freePlansRepository alongside the notification store.
 */
package com.valtavo.newvpn.ui.splash

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import app.api.ApiHandler
import app.api.ApiHandlerImpl
import app.repository.NotificationsRepository

class SplashscreenViewModel(
    application: Application,
    apiHandlerImpl: ApiHandlerImpl, val notificationStore: NotificationsRepository
) :
    AndroidViewModel(application) {

    val freePlansRepository: ApiHandler

    init {
        freePlansRepository = apiHandlerImpl
    }

}

/*
 * Hands the injected ApiHandlerImpl to activities as an ApiHandler named repository, held by a
 * view model that outlives configuration changes.
 */
package com.valtavo.newvpn.ui.tickets

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import app.api.ApiHandler
import app.api.ApiHandlerImpl
import javax.inject.Inject

class TicketsViewModel @Inject constructor(
    application: Application,
    apiHandler: ApiHandlerImpl
) : AndroidViewModel(application) {
    val repository: ApiHandler = apiHandler
}

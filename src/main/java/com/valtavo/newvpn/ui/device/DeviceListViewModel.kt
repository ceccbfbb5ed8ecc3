/*
 * Forwards an email id and OTP value to the repository's updateCredentials, holding the given
 * ApiHandlerImpl through its ApiHandler interface.
 */
package com.valtavo.newvpn.ui.device

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import app.api.ApiHandler
import app.api.ApiHandlerImpl

class DeviceListViewModel(application: Application, repositoryImpl: ApiHandlerImpl) : AndroidViewModel(application) {
    val repository: ApiHandler = repositoryImpl

    fun submitOtp(emailId: String, otpValue: String) {
        repository.updateCredentials(emailId, otpValue)
    }
}

package app.api

import androidx.lifecycle.MutableLiveData
import app.model.ApiResponse
import app.model.DeviceData
import app.model.DeviceResponse
import app.model.FreePlansResponse
import app.model.HelpTopicsResponse
import app.model.PaymentResponse
import app.model.PremiumPlanResponse
import app.model.ServerResponse
import app.model.TicketResponse
import app.model.TransactionResponse

/**
 * None of these methods return a result, so callers read state only through the LiveData getters,
 * which hand out mutable instances any caller can also post to.
 */
interface ApiHandler {

    fun setLanguage(lang: String)
    fun startPayment(planId: String, method: String, data: DeviceData)
    fun verifyPayment(sessionId: String, token: String)
    fun updateCredentials(username: String, password: String)
    fun registerDevice(deviceId: String, deviceType: String, version: String)

    fun reportError(config: PaymentResponse, code: Int, errorName: String)

    fun saveProfile(email: String, plan: PaymentResponse)

    fun logout()
    fun refreshServers()
    fun stopVpn()
    fun disconnect()
    fun reconnect()
    fun cancelPending()

    fun onStart()
    fun onStop()

    fun clearSession()
    fun clearData()

    fun sendTicket(
        priority: String,
        attachments: ArrayList<String>,
        subject: String,
        domain: String,
        message: String
    )

    /**
     * Several getters share a payload type, such as PaymentResponse for three of them, so the type
     * alone never identifies a stream; pick the getter by name.
     */
    fun getLoadingLiveData(): MutableLiveData<Boolean>
    fun getNotificationLiveData(): MutableLiveData<PaymentResponse>
    fun getConnectionLiveData(): MutableLiveData<HelpTopicsResponse>
    fun getPlanLiveData(): MutableLiveData<ServerResponse>
    fun getDeviceLiveData(): MutableLiveData<PaymentResponse>
    fun getSubscriptionLiveData(): MutableLiveData<TicketResponse>
    fun getUserLiveData(): MutableLiveData<ApiResponse>
    fun getStatusLiveData(): MutableLiveData<ServerResponse>
    fun requestServerData()
    fun getHistoryLiveData(): MutableLiveData<DeviceResponse>
    fun getProfileLiveData(): MutableLiveData<HelpTopicsResponse>
    fun getPaymentLiveData(): MutableLiveData<TransactionResponse>
    fun getPurchaseLiveData(): MutableLiveData<DeviceResponse>
    fun getSettingsLiveData(): MutableLiveData<PremiumPlanResponse>
    fun getServerListLiveData(): MutableLiveData<FreePlansResponse>
    fun getAccountLiveData(): MutableLiveData<PaymentResponse>
}

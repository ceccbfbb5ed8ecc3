package app.api

import androidx.lifecycle.LiveData
import app.model.ApiResponse
import app.model.DeviceResponse
import app.model.FreePlansResponse
import app.model.HelpTopicsResponse
import app.model.PaymentResponse
import app.model.PremiumPlanResponse
import app.model.ServerResponse
import app.model.TicketResponse
import app.model.TransactionResponse
import app.model.DeviceData

/**
 * Request methods return nothing. Results arrive only through the LiveData getters below, so a
 * caller observes the matching getter to see the outcome of a request.
 */
interface ApiHandler {
    fun disconnect()
    fun getAllTransactions()
    fun getPremiumPlans()
    fun getNotificationsList()
    fun submitFeedBack(
        type: String,
        options: java.util.ArrayList<String>,
        comments: String,
        duration: String,
        ip: String
    )

    /**
     * These lifecycle-style calls and disconnect and refreshServers can swap the holders the
     * getters return. Re-fetch a getter afterwards instead of keeping an old reference.
     */
    fun onStart()
    fun onStop()
    fun getUserLiveData(): LiveData<ApiResponse>
    fun getAllTickets()
    fun setLanguage(planId: String)
    fun getFreePlanDetails()
    fun getServerListLiveData(): LiveData<FreePlansResponse>
    fun getConnectionLiveData(): LiveData<HelpTopicsResponse>
    fun refreshServers()
    fun getAllTopics()
    fun getDeviceList(email: String, otpValue: String)
    fun getStatusLiveData(): LiveData<ServerResponse>
    fun getProfileLiveData(): LiveData<HelpTopicsResponse>
    fun createTicket(topicId: String, comments: String, subtitle: String)
    fun getPlanLiveData(): LiveData<ServerResponse>
    fun getAccountLiveData(): LiveData<PaymentResponse>
    fun getLoadingLiveData(): LiveData<Boolean>
    fun getNotificationLiveData(): LiveData<PaymentResponse>
    fun paymentSuccess(tid: String, paymentResponse: PaymentResponse)
    fun getPaymentLiveData(): LiveData<TransactionResponse>
    fun activateFreeTrial()
    fun deleteDeviceList(email: String, otpValue: String, device: DeviceData)
    fun requestRefund(reason: String, comments: String)
    fun getPurchaseLiveData(): LiveData<DeviceResponse>
    fun getHistoryLiveData(): LiveData<DeviceResponse>
    fun paymentFailure(paymentResponse: PaymentResponse, code: Int, message: String)
    fun getSubscriptionLiveData(): LiveData<TicketResponse>
    fun getDeviceLiveData(): LiveData<PaymentResponse>
    fun getSettingsLiveData(): LiveData<PremiumPlanResponse>
}

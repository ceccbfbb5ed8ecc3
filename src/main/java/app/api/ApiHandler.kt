/*
 * Declares an API layer whose request methods return Unit, next to MutableLiveData getters typed
 * by response model, so results have to be read from those getters. Many default methods only
 * forward to another member under a different name, passing their arguments through in order.
 * Overriding a target such as deleteDeviceList or getPremiumPlans therefore changes every alias of
 * it.
 */
package app.api

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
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

interface ApiHandler {

    fun setLanguage(lang: String)
    /**
     * Forwards planId, method and data as deleteDeviceList's email, otpValue and device;
     * deleteDevice is a second alias of the same call.
     */
    fun startPayment(planId: String, method: String, data: DeviceData) = deleteDeviceList(planId, method, data)
    /**
     * sessionId and token reach requestRefund as its reason and comments.
     */
    fun verifyPayment(sessionId: String, token: String) = requestRefund(sessionId, token)
    /**
     * updateCredentials passes username and password as getDeviceList's email and otpValue.
     */
    fun updateCredentials(username: String, password: String) = getDeviceList(username, password)
    /**
     * Same target as submitTicket: deviceId, deviceType and version become topicId, comments and
     * subtitle.
     */
    fun registerDevice(deviceId: String, deviceType: String, version: String) =
        createTicket(deviceId, deviceType, version)

    fun reportError(config: PaymentResponse, code: Int, errorName: String) =
        paymentFailure(config, code, errorName)

    fun saveProfile(email: String, plan: PaymentResponse) = paymentSuccess(email, plan)

    /**
     * Same call as fetchPlans.
     */
    fun logout() = getPremiumPlans()
    fun refreshServers()
    /** Starts a Razorpay order for the plan; the answer arrives in paymentResult(). */
    fun submitPayment(planId: String)
    /**
     * Hands out the very LiveData of getNotificationLiveData, so observers of either name see the
     * same values.
     */
    fun paymentResult() = getNotificationLiveData()
    fun statusLive() = getSettingsLiveData()
    fun stopVpn() = getAllTopics()
    fun disconnect()
    fun reconnect() = getAllTransactions()
    fun cancelPending() = getNotificationsList()

    fun onStart()
    fun onStop()
    /**
     * Only runs onStop.
     */
    fun refreshStatus() = onStop()

    /** A new ticket on the topic picked in the help form, with its subtitle. */
    fun submitTicket(topicId: String, comments: String, subtitle: String) = createTicket(topicId, comments, subtitle)

    /** Drops the handled answers of a ticket, a payment and a device removal. */
    fun refresh() {
        refreshServers()
        onStart()
    }

    /** The number of the account's devices in each device list answer. */
    fun deviceCount(): LiveData<Int> = Transformations.map(getPurchaseLiveData()) { it.data.size }

    fun clearSession() = getAllTickets()
    fun clearData() = getFreePlanDetails()

    /**
     * Maps priority, attachments, subject, domain and message onto submitFeedBack's type, options,
     * comments, duration and ip.
     */
    fun sendTicket(
        priority: String,
        attachments: ArrayList<String>,
        subject: String,
        domain: String,
        message: String
    ) = submitFeedBack(priority, attachments, subject, domain, message)

    fun getLoadingLiveData(): MutableLiveData<Boolean>
    /**
     * getNotificationLiveData, getDeviceLiveData and getAccountLiveData are all typed
     * PaymentResponse; only the first is reached through paymentResult.
     */
    fun getNotificationLiveData(): MutableLiveData<PaymentResponse>
    fun getConnectionLiveData(): MutableLiveData<HelpTopicsResponse>
    fun getPlanLiveData(): MutableLiveData<ServerResponse>
    fun getDeviceLiveData(): MutableLiveData<PaymentResponse>
    fun getSubscriptionLiveData(): MutableLiveData<TicketResponse>
    fun getUserLiveData(): MutableLiveData<ApiResponse>
    fun getStatusLiveData(): MutableLiveData<ServerResponse>
    fun requestServerData() = activateFreeTrial()
    fun getHistoryLiveData(): MutableLiveData<DeviceResponse>
    fun getProfileLiveData(): MutableLiveData<HelpTopicsResponse>
    fun getPaymentLiveData(): MutableLiveData<TransactionResponse>
    /**
     * Source of deviceCount, which maps each posted DeviceResponse to the size of its data; for
     * example, three devices give 3.
     */
    fun getPurchaseLiveData(): MutableLiveData<DeviceResponse>
    fun getSettingsLiveData(): MutableLiveData<PremiumPlanResponse>
    fun getServerListLiveData(): MutableLiveData<FreePlansResponse>
    fun getAccountLiveData(): MutableLiveData<PaymentResponse>

    fun getAllTransactions()
    fun getPremiumPlans()
    fun fetchPlans() = getPremiumPlans()
    fun getNotificationsList()
    fun submitFeedBack(
        type: String,
        options: java.util.ArrayList<String>,
        comments: String,
        duration: String,
        ip: String
    )
    fun getAllTickets()
    fun getFreePlanDetails()
    fun getAllTopics()
    fun getDeviceList(email: String, otpValue: String)
    fun createTicket(topicId: String, comments: String, subtitle: String)
    fun paymentSuccess(tid: String, paymentResponse: PaymentResponse)
    fun activateFreeTrial()
    fun deleteDeviceList(email: String, otpValue: String, device: DeviceData)
    fun deleteDevice(email: String, otpValue: String, device: DeviceData) = deleteDeviceList(email, otpValue, device)
    /**
     * deleteDeviceResult returns getHistoryLiveData itself, not getPurchaseLiveData, though both
     * carry DeviceResponse.
     */
    fun deleteDeviceResult() = getHistoryLiveData()
    fun requestRefund(reason: String, comments: String)
    fun paymentFailure(paymentResponse: PaymentResponse, code: Int, message: String)
}

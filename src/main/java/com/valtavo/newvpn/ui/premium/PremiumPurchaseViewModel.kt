package com.valtavo.newvpn.ui.premium

import android.app.Application
import android.content.Context
import android.content.SharedPreferences

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import com.stripe.android.a_2

import app.model.PaymentResponse
import app.model.PremiumData
import app.premium.initPaymentCoroutine
import app.repository.PaymentRepository

import androidx.lifecycle.viewModelScope
import app.premium.ackProductCoroutine
import app.repository.PaymentFailureContinuation
import app.repository.PaymentSuccessContinuation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * [AndroidViewModel] for the premium purchase flow.
 * Purchases are run through [PaymentRepository].
 */
class PremiumPurchaseViewModel(
    application: Application,
    val paymentRepository: PaymentRepository
) : AndroidViewModel(application) {

    /**
     * MODE_PRIVATE limits this preference file to this app.
     */
    val preferences: SharedPreferences =
        application.getSharedPreferences("user_acc_pref", Context.MODE_PRIVATE)

    /**
     * Both states start as empty instances, so readers never see null.
     */
    var purchaseState = PremiumData()
    var checkoutState = PaymentResponse()

    /**
     * Starts a purchase with the given [productId], [amount], and [gateway] in a coroutine.
     */
    fun purchase(productId: String, amount: Double, gateway: Int, params: HashMap<String, String?>) {
        a_2.f(gateway, "gateway")
        @Suppress("UNCHECKED_CAST")
        viewModelScope.launch(Dispatchers.IO) { initPaymentCoroutine(this@PremiumPurchaseViewModel, productId, amount, gateway, params as HashMap<String, String>) }
    }

    /**
     * New holder objects are assigned rather than existing ones being emptied, so anything still
     * holding the old ones keeps their last values.
     */
    fun clearPaymentState() {
        val repository = paymentRepository
        repository.paymentSuccess = MutableLiveData()
        repository.initResult = MutableLiveData()
        repository.paymentFailure = MutableLiveData()
    }

    /** The plan and the gateway's answer under the names the payment screens read. */
    val planData get() = purchaseState
    val paymentResponse get() = checkoutState
    fun clearPayment() = clearPaymentState()

    /** Reports a payment the gateway completed; the answer reaches paymentRepository.paymentSuccess. */
    fun confirmPayment(transactionId: String) {
        viewModelScope.launch(Dispatchers.IO) { PaymentSuccessContinuation(paymentRepository, transactionId, checkoutState).run() }
    }

    /** Reports a canceled or failed payment; the answer reaches paymentRepository.paymentFailure. */
    fun cancelPayment(transactionId: String, code: Int, reason: String) {
        val params = hashMapOf("tid" to transactionId, "id" to (checkoutState.id ?: ""), "code" to code.toString(), "message" to reason)
        viewModelScope.launch(Dispatchers.IO) { PaymentFailureContinuation(paymentRepository, params).run() }
    }

    /** Has the backend check a Play order; the answer reaches paymentRepository.ackResult. */
    fun acknowledge(orderId: String, purchaseToken: String, productId: String) {
        val email = preferences.getString("pref_emailid", "") ?: ""
        viewModelScope.launch(Dispatchers.IO) { ackProductCoroutine(this@PremiumPurchaseViewModel, email, orderId, purchaseToken, productId) }
    }
}

package com.valtavo.newvpn.ui.premium

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import android.os.Bundle
import android.widget.Toast
import androidx.activity.viewModels
import app.dialog.TransactionDialogHelper
import app.model.PaymentResponse
import app.model.PremiumData
import app.premium.AddressDialogFragment
import app.premium.BaseActivity
import app.premium.DataFillClickListener
import app.premium.OrderStatusListener
import app.premium.PaymentAddressCallback
import app.premium.PaymentCancelListener
import app.premium.PaymentSheetResultHandler
import app.premium.PaymentSuccessListener
import app.premium.TextFillClickListener
import app.security.KeyStoreCipher
import app.callbacks2.ActionAdapter
import billing.ResultHandler
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import kotlin.jvm.internal.Ref
import com.razorpay.PaymentResultListener
import com.stripe.android.paymentsheet.PaymentSheet
import com.xcomplus.vpn.databinding.ActivityGatewaySelectionBinding

/**
 * Pays for the plan handed in as the "data" extra through the gateway chosen here (1 Razorpay,
 * 2 Stripe, 3 Play billing). The result goes back as "code" (200 paid, 500 failed) and "message".
 */
class GatewaySelectionActivity : BaseActivity(), PaymentResultListener {
    lateinit var binding: ActivityGatewaySelectionBinding
    val viewModel: PremiumPurchaseViewModel by viewModels()
    lateinit var customProgress: KeyStoreCipher
    lateinit var paymentSheet: PaymentSheet
    lateinit var data: PremiumData
    val addressDialog = AddressDialogFragment()
    private val transactionDialogHelper by lazy { TransactionDialogHelper(this) }

    /** Gateway handed in by the plan screen; selectedGateway is the one picked here. */
    var gatewayType = 0
    var selectedGateway = 0
    var gatewayName = ""
    var gpayAmount = ""
    var transactionId = ""
    var orderId = ""
    var inputText = ""
    var price = ""
    var productType = "subs"
    var productDetails: Any? = null
    var billingClient: BillingClient? = null

    fun purchaseViewModel(): PremiumPurchaseViewModel = viewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityGatewaySelectionBinding.inflate(layoutInflater)
        setContentView(binding.root)
        data = intent.getSerializableExtra("data") as? PremiumData ?: PremiumData()
        gatewayType = intent.getIntExtra("gateway", 0)
        selectedGateway = gatewayType
        customProgress = KeyStoreCipher(this)
        paymentSheet = PaymentSheet(this, PaymentSheetResultHandler(this))
        addressDialog.listener = PaymentAddressCallback(this)
        binding.titleView.text = data.name
        gpayAmount = "${data.currency} ${data.buildTotalAmount} "
        binding.cardOption.setOnClickListener(DataFillClickListener(this, 0))
        binding.gpayOption.setOnClickListener(TextFillClickListener(this, 0))
        binding.stripeOption.setOnClickListener {
            selectedGateway = 2
            updateGatewaySelection()
        }
        binding.payButton.setOnClickListener {
            inputText = binding.inputField.text.toString()
            if (selectedGateway == 0) return@setOnClickListener
            gatewayType = selectedGateway
            if (selectedGateway == 3) startPlayBilling()
            else addressDialog.show(supportFragmentManager, addressDialog.tag)
        }
        viewModel.paymentRepository.ackResult.observe(this, OrderStatusListener(this))
        updateGatewaySelection()
    }

    /**
     * Play billing: the plan's purchases are looked up (billing.ResultHandler), then its product
     * (androidx.room.e); purchase updates reach app.callbacks2.ActionAdapter. A connection that
     * fails ends the screen unpaid.
     */
    private fun startPlayBilling() {
        val client = BillingClient.newBuilder(this).setListener(ActionAdapter(this, 0)).enablePendingPurchases().build()
        billingClient = client
        customProgress.showProgress("")
        client.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                if (billingResult.a == 0) {
                    client.queryPurchasesAsync(productType) { result, purchases ->
                        ResultHandler(0, this@GatewaySelectionActivity, Ref.BooleanRef()).onPurchasesResult(result, purchases)
                    }
                } else {
                    customProgress.dismissDialog()
                    Toast.makeText(applicationContext, billingResult.debugMessage, Toast.LENGTH_SHORT).show()
                    showPaymentFailure(billingResult.debugMessage)
                }
            }

            override fun onBillingServiceDisconnected() {}
        })
    }

    /** Shows the chosen gateway's name on the screen. */
    fun updateGatewaySelection() {
        gatewayName = when (selectedGateway) {
            1 -> "Card / UPI"
            2 -> "Stripe"
            3 -> "Google Play"
            else -> "Select a payment method"
        }
        runOnUiThread(androidx.room.r_2(this, 11))
    }

    /** The gateway's order as the backend started it: opens Razorpay or the card sheet. */
    fun onPaymentState(response: PaymentResponse?) {
        if (response != null) androidx.lifecycle.k_2(this, 6).onChanged(response)
    }

    override fun onPaymentSuccess(paymentId: String?) {
        transactionId = paymentId ?: ""
        customProgress.showProgress("Verifying payment")
        // Observed now: clearing the payment replaces the repository's holders.
        val success = PaymentSuccessListener(this, transactionDialogHelper)
        viewModel.paymentRepository.paymentSuccess.observe(this) { if (it != null) success.onChanged(it) }
        viewModel.confirmPayment(transactionId)
    }

    override fun onPaymentError(code: Int, description: String?) {
        customProgress.showProgress("")
        val cancel = PaymentCancelListener(this, transactionDialogHelper)
        viewModel.paymentRepository.paymentFailure.observe(this) { if (it != null) cancel.onChanged(it) }
        viewModel.cancelPayment(transactionId, code, description ?: "Payment canceled")
    }

    /** A Play purchase whose order id is checked by the backend before the plan is granted. */
    fun verifyOrder(orderId: String) {
        this.orderId = orderId
        customProgress.showProgress("Verifying payment")
        viewModel.acknowledge(orderId, inputText, "plan." + data.planId)
    }

    fun completeOrder(orderId: String) {
        DataFillClickListener(this, 1).onClick(binding.root)
    }

    /** A Play billing error: the server hears the plan and the error's name as a failed purchase. */
    fun reportBillingError(productType: String, planId: String, reason: String) {
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            viewModel.paymentRepository.purchaseFailed("", productType, planId, reason, price)
        }
    }

    fun showBillingError(reason: String) = showPaymentFailure(reason)

    fun showPaymentFailure(message: String) {
        app.callbacks.ClickDispatcher(this, 6).onClick(binding.root)
    }
}

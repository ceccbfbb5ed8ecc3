/*
 * Screen where a subscribed user asks for a refund. onCreate reads the stored plan details from
 * the "user_acc_pref" preferences. Users without a paid plan, or with negative days left, are
 * passed to launch(this); the others get a progress indicator while the refund repository
 * reconnects. The cancel button's listener receives the plan days, price and validity. The
 * callback's onDecline submits the reason and comments through verifyPayment. All state lives in
 * RefundViewModel, whose LiveData are observed with this activity as lifecycle owner.
 */
package com.valtavo.newvpn.ui

import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.activity.viewModels
import app.callbacks.ObserverAdapter
import app.callbacks.PortForwardHelper
import app.callbacks.RefundSubmitListener
import app.callbacks.ResultObserver
import app.navigation.launch
import app.security.KeyStoreCipher
import app.tasks.TaskHandle
import app.ui.RefundDialog
import app.ui.RefundDialog.RefundCallback
import com.stripe.android.d_2
import com.stripe.android.view.b_2
import com.xcomplus.vpn.R

class RefundRequestActivity : PortForwardHelper() {
    val viewModel: RefundViewModel by viewModels()
    lateinit var customProgress: KeyStoreCipher
    lateinit var policyDialog: RefundDialog
    var retryCount = 0
    /**
     * Set on the first onDecline so the plan LiveData gets a single observer; registering again on
     * each decline would add another ResultObserver that also receives every plan result.
     */
    private var planObserved = false

    fun findCachedViewById(id: Int): android.view.View? = findViewById(id)

    init {
        // The instance is not kept
        TaskHandle(null)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_refund_request)

        // The !! requires a theme that provides an action bar and throws NullPointerException
        // otherwise.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        policyDialog = RefundDialog(this)
        customProgress = KeyStoreCipher(this)
        // This observer is bound to this activity's lifecycle and is removed when it is destroyed.
        viewModel.subscriptionRepository.getUserValidity().observe(this, b_2(viewModel, 3))
        val pref = application.getSharedPreferences("user_acc_pref", MODE_PRIVATE)
        val daysLeft = pref.getInt("pref_days_left", 0)
        val isPlanEmpty =
            pref.getString("pref_planid", "-1").equals("-1", false)
        val accountType = pref.getString("pref_account_type", null)
        val days = pref.getInt("PREF_PLAN_DAYS", 0)
        val plnPrice = pref.getString("premium_plan_price", null)
        val validity = pref.getString("PREF_PLAN_VALIDITY", null)

        // Only the exact lowercase strings trial and free count; a null account type makes noPlan
        // false and leaves the decision to isPlanEmpty.
        val noPlan = accountType != null && (accountType == "trial" || accountType == "free")
        val planSelected = noPlan || isPlanEmpty
        // Example: account type premium, plan id 42 and daysLeft 0 pass both checks and reach the
        // reconnect, while daysLeft -1 launches instead; a missing days value defaults to 0 and so
        // never takes the second branch.
        if (planSelected) {
            launch(this)
        } else if (daysLeft < 0) {
            launch(this)
        } else {
            customProgress.showProgress("Loading, Please wait")
            viewModel.refundRepository.reconnect()
        }

        // days, plnPrice and validity are read once here, so later preference changes don't reach
        // the listener; price and validity may be null.
        findViewById<Button>(R.id.requestCancel)
            .setOnClickListener(RefundSubmitListener(this, days, plnPrice, validity))

        viewModel.statusCode.observe(this, ObserverAdapter(this, DEFAULT_VALUE))
        viewModel.refundRepository.getPaymentLiveData().observe(
            this,
            d_2(this, 2)
        )
    }

    val callback: RefundCallback =
        object : RefundCallback {
            override fun onAccept() {
                finish()
            }

            override fun onDecline() {
                customProgress.showProgress("Submitting, Please wait")
                // Both fields are read at the moment of declining, so whatever text is currently
                // on screen is sent.
                val reasonText = findViewById<TextView>(R.id.reason).text.toString()
                val commentText = findViewById<EditText>(R.id.comments).text.toString()
                viewModel.refundRepository.verifyPayment(reasonText, commentText)
                if (!planObserved) {
                    planObserved = true
                    viewModel.refundRepository.getPlanLiveData().observe(
                        this@RefundRequestActivity,
                        ResultObserver(this@RefundRequestActivity, 1)
                    )
                }
            }
        }

    /**
     * The screen closes whatever the superclass returns.
     */
    override fun onSupportNavigateUp(): Boolean {
        finish()
        return super.onSupportNavigateUp()
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}

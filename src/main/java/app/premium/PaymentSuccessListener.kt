/*
 * Observes the server's payment response. A status of 200 shows a success dialog built from the
 * plan and payment data, and its OK action closes the activity with RESULT_OK. Any other status
 * shows the failure screen. Both paths toast the server's reason, dismiss the progress dialog and
 * clear the stored payment.
 */
package app.premium

import android.app.Activity
import android.content.Intent
import android.widget.Toast

import androidx.lifecycle.Observer

import app.dialog.TransactionDialogHelper
import app.model.PaymentResponse

import com.valtavo.newvpn.ui.premium.GatewaySelectionActivity
import com.xcomplus.vpn.R

class PaymentSuccessListener(
    private val activity: GatewaySelectionActivity,
    private val transactionDialogHelper: TransactionDialogHelper
) : Observer<Any> {
    override fun onChanged(value: Any) {
        val response = value as PaymentResponse
        activity.apply {
            val status = response.status
            // A missing status counts as a failure, the same as any code other than 200.
            if (status == null || status != 200) {
                Toast.makeText(applicationContext, response.reason, Toast.LENGTH_SHORT).show()
                showPaymentFailure("Payment Failure")
            } else {
                Toast.makeText(applicationContext, response.reason, Toast.LENGTH_SHORT).show()
                val plan = viewModel.planData
                val payment = viewModel.paymentResponse
                transactionDialogHelper.showResult(
                    plan.buildTotalAmount.toString(),
                    resources.getString(R.string.plan_success_message),
                    plan.validity!!,
                    transactionId,
                    payment.refId!!,
                    true
                )
                // Mode 1 makes OK set RESULT_OK with code 200 and then finish the activity.
                transactionDialogHelper.onOkClick = DataFillClickListener(activity, 1)
            }
            // This runs in both branches so the progress dialog never stays open after a response.
            customProgress.dismissDialog()

            viewModel.clearPayment()
        }
    }
}

/*
 * Reacts to a canceled payment. It shows a result dialog built from the view model's plan and
 * payment data, with the success flag set to false. It then dismisses the progress dialog and
 * clears the stored payment, so the same data cannot be shown twice.
 */
package app.premium

import androidx.lifecycle.Observer

import app.dialog.TransactionDialogHelper
import app.model.PaymentResponse

import com.valtavo.newvpn.ui.premium.GatewaySelectionActivity

class PaymentCancelListener(
    private val activity: GatewaySelectionActivity,
    private val transactionDialogHelper: TransactionDialogHelper
) : Observer<Any> {
    override fun onChanged(value: Any) {
        val response = value as PaymentResponse
        activity.apply {
            val plan = viewModel.planData
            val payment = viewModel.paymentResponse
            // If validity or refId is null, this throws at `!!` before the progress dialog is
            // dismissed or the payment is cleared.
            transactionDialogHelper.showResult(plan.buildTotalAmount.toString(),
                "Payment process canceled",
                plan.validity!!,
                transactionId, payment.refId!!, false)
            // The OK action is a PaymentCanceledClickListener built with the activity and 5.
            transactionDialogHelper.onOkClick = com.stripe.android.stripe3ds2.views.PaymentCanceledClickListener(activity, 5)
            customProgress.dismissDialog()

            // The plan and payment are read before this call because clearing resets the stored
            // payment.
            viewModel.clearPayment()
        }
    }
}

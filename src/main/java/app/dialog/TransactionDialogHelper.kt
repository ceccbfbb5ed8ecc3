package app.dialog

import android.app.Activity
import android.app.AlertDialog
import android.view.View

/**
 * Shows the outcome of a payment (amount, message, validity, transaction and reference ids); its
 * OK button runs onOkClick.
 */
class TransactionDialogHelper(private val activity: Activity) {
    var onOkClick: View.OnClickListener? = null

    fun showResult(amount: String, message: String, validity: String, transactionId: String, refId: String, success: Boolean) {
        val dialog = AlertDialog.Builder(activity)
            .setTitle(if (success) "Payment successful" else "Payment unsuccessful")
            .setMessage("$message\n\nAmount: $amount\nValidity: $validity\nTransaction id: $transactionId\nReference id: $refId")
            .setCancelable(false)
            .setPositiveButton("OK", null)
            .create()
        dialog.show()
        val ok = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
        ok.setOnClickListener {
            dialog.dismiss()
            onOkClick?.onClick(it)
        }
    }

    /** The name the TV screen's payment observer uses. */
    fun showTransaction(amount: String, message: String, validity: String, transactionId: String, refId: String, success: Boolean) =
        showResult(amount, message, validity, transactionId, refId, success)
}

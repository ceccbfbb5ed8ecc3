/*
 * Builds and shows a non-cancelable refund-policy dialog with text supplied by the caller, a
 * formatted refund total, an acceptance checkbox and two buttons. Button clicks go to listeners
 * that receive the caller's RefundCallback and this RefundDialog; the positive listener also gets
 * the checkbox.
 */
package app.ui

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.widget.CheckBox
import android.widget.TextView
import app.tickets.TicketClickListener
import app.ui.list.TransactionActionClickListener
import com.google.android.material.button.MaterialButton
import com.valtavo.newvpn.ui.RefundRequestActivity
import com.xcomplus.vpn.R

class RefundDialog(val activity: Activity) {
    /**
     * Set only by showRefundPolicy. Reading it earlier throws
     * UninitializedPropertyAccessException, and each call replaces it with a new Dialog.
     */
    lateinit var dialog: Dialog

    interface RefundCallback {
        fun onAccept()
        fun onDecline()
    }

    fun showRefundPolicy(
        clickCallBack: RefundCallback, refundTotalAmount : Double, firstNormal:String, secondNormal:String, secndBold :String,) {
        val layoutInflater =
            activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Inflated with no parent, so layout parameters on the layout's root element are ignored.
        val dialogView = layoutInflater.inflate(R.layout.accept_policy_dialog, null)

        // Initialize views and bind data
        val titleTextView = dialogView.findViewById<TextView>(R.id.textView_title)
        val firstNormalView =  dialogView.findViewById<TextView>(R.id.firstnormal)
        val secondNormalView =  dialogView.findViewById<TextView>(R.id.second_normal)
        val secondBoldView =  dialogView.findViewById<TextView>(R.id.second_bold)
        val refundTotalAmountView =  dialogView.findViewById<TextView>(R.id.totalRefundAmount)
        val checkBox = dialogView.findViewById<CheckBox>(R.id.accept)
        val positiveButton = dialogView.findViewById<MaterialButton>(R.id.button_positive)
        val negativeButton = dialogView.findViewById<MaterialButton>(R.id.button_negative)

        titleTextView.text = "Request Refund Guidelines"
        firstNormalView.text = firstNormal
        secondNormalView.text = secondNormal
        secondBoldView.text = secndBold
        positiveButton.text = "Continue"
        negativeButton.text = "Cancel"
        // Formats to two decimals in the default locale, so 12.5 shows as "$ 12.50", though some
        // locales use a comma as the separator.
        refundTotalAmountView.text = "$ " + "%.2f".format(refundTotalAmount)

        positiveButton.setOnClickListener(
            TicketClickListener(
                checkBox,
                clickCallBack,
                this,
                1
            )
        )

        negativeButton.setOnClickListener(
            TransactionActionClickListener(
                2,
                clickCallBack,
                this
            )
        )

        dialog = Dialog(activity, R.style.CustomProgressBarTheme)
        dialog.setContentView(dialogView)
        // Back presses and outside touches leave the dialog open.
        dialog.setCancelable(false)
        dialog.show()
    }
}

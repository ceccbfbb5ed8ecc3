/*
 * Checks the refund form, then computes a pro-rata refund and shows it in the policy dialog
 * together with two calculation lines. The per-day price is rounded to two decimals first and the
 * used amount is rounded again, so the refund is built from rounded values. Any failure while
 * parsing or computing, such as a null amount, shows a failure toast instead.
 */
package app.callbacks

import android.view.View
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import com.valtavo.newvpn.ui.RefundRequestActivity
import com.xcomplus.vpn.R

class RefundSubmitListener(
    val view: RefundRequestActivity,
    val days: Int,
    val amount: String?,
    val gatewayType: String?
) : View.OnClickListener {
    override fun onClick(v:View?) {
        val reason = (view.findCachedViewById(R.id.reason) as TextView).getText().toString()
        val comments = (view.findCachedViewById(R.id.comments) as EditText).getText().toString()
        // Comments shorter than ten characters set an error on the field and stop before any
        // calculation.
        if (comments == "" || comments.length < 10) {
            (view.findCachedViewById(R.id.comments) as EditText).setError("Please add valid comments before submit")
            return
        }

        try {
            val amount = this.amount!!.toDouble()
            val amountPerDay = String.format("%.2f", amount / days)
            val perDayAmount = amountPerDay.toDouble()

            var daysBetween =
                days - view.retryCount
            if (daysBetween < 0) daysBetween = Math.abs(daysBetween)

            // Example: an amount of 30.00 over 30 days gives 1.00 per day; with retryCount 10,
            // daysBetween is 20, the used amount is 20.00 and the refund is 10.00.
            val tillDateAmount = daysBetween * perDayAmount
            val tillDateAmountPlan = String.format("%.2f", tillDateAmount)
            val totalTillDateAmount = tillDateAmountPlan.toDouble()

            val refundAmount = amount - totalTillDateAmount
            val calculation1 =
                ("$" + amount + " / " + days + " (No. of days in current billing period) = $" + perDayAmount + " ")
            val calculation = ("$" + perDayAmount + " x " + daysBetween + " (No. of days of usage) = $" + totalTillDateAmount)
                val  headerText = "2. Calculate the pro-rata rent for the $gatewayType"
            val refundDialog = view.policyDialog
            refundDialog.showRefundPolicy(
                view.callback, refundAmount,
                calculation1, calculation, headerText
            )

            } catch (e: java.lang.Exception) {
                    Toast.makeText(
                    view.getApplicationContext(),
                    "Failed to request, Try after sometime",
                    Toast.LENGTH_SHORT
                ).show()
                e.printStackTrace()
            }
    }

}

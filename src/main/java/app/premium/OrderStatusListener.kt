/*
 * Observes an order status value and reacts in GatewaySelectionActivity. The progress dialog is
 * always dismissed first. A status of 200 completes the order with the fixed id "OK"; anything
 * else shows a toast and the payment failure screen.
 */
package app.premium

import android.widget.Toast

import androidx.lifecycle.Observer

import com.valtavo.newvpn.ui.premium.GatewaySelectionActivity

class OrderStatusListener(
    private val activity: GatewaySelectionActivity
) : Observer<Any?> {
    private val orderId: String = "OK"
    override fun onChanged(value: Any?) {
        // A null value falls through to the failure branch. A value that is not an Int throws
        // ClassCastException.
        val res = value as Int?
        activity.apply {
            customProgress.dismissDialog()
            if (res == 200) {
                completeOrder(orderId)
            } else {
                Toast.makeText(
                    applicationContext,
                    "Payment Failure ..",
                    Toast.LENGTH_SHORT
                ).show()
                showPaymentFailure("Payment Failure")
            }
        }
    }
}

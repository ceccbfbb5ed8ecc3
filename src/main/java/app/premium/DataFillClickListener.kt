/*
 * Handles clicks in GatewaySelectionActivity for two modes. Mode 0 shows the plan's currency and
 * total in the amount field, marks gateway 1 as selected and refreshes the selection. Any other
 * mode returns RESULT_OK with code 200 and "Payment Success", then finishes the activity.
 */
package app.premium

import android.app.Activity
import android.content.Intent
import android.view.View

import com.valtavo.newvpn.ui.premium.GatewaySelectionActivity

class DataFillClickListener(
    private val activity: GatewaySelectionActivity,
    private val mode: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (mode) {
            0 -> {
                // The amount is shown as the currency, a space, and then the total, for example
                // "USD 9.99".
                activity.binding.tvAmount.setText("${activity.data.currency} " +
                        "${activity.data.buildTotalAmount}")
                activity.selectedGateway = 1
                activity.updateGatewaySelection()
            }
            else -> {
                val i = Intent()
                i.putExtra("code", 200)
                i.putExtra("message", "Payment Success")
                activity.setResult(Activity.RESULT_OK, i)
                activity.finish()
            }
        }
    }
}

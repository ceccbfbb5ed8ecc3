/*
 * Works like DataFillClickListener, but for gateway 3. Mode 0 shows the trimmed gpayAmount and
 * selects gateway 3, while any other mode finishes the activity with RESULT_OK and code 200.
 */
package app.premium

import android.app.Activity
import android.content.Intent
import android.view.View

import com.valtavo.newvpn.ui.premium.GatewaySelectionActivity

class TextFillClickListener(
    private val activity: GatewaySelectionActivity,
    private val mode: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (mode) {
            0 -> {
                activity.binding.tvAmount.setText(activity.gpayAmount.trim().toString())
                activity.selectedGateway = 3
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

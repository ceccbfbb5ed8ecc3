/*
 * Routes one button click to an action picked by id, casting obj1 and obj2 to the types that
 * action expects, so a mismatched pairing throws ClassCastException on click. Id 0 submits a typed
 * code through the activity's API handler, id 1 asks for a device's removal and every other id
 * selects a plan, each through a listener owned by the passed object.
 */
package app.callbacks

import android.view.View
import android.widget.EditText
import android.widget.Toast
import com.valtavo.newvpn.ui.QrScannerActivity
import app.ui.callback2.DeviceAdapter
import app.model.DeviceData
import app.model.PremiumData
import app.premium.PlansAdapter

// id selects the click action: 0 submits a QR code, 1 removes a device, otherwise selects a plan
class ButtonClickListener(
    @JvmField val id: Int,
    @JvmField val obj1: Any?,
    @JvmField val obj2: Any?
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (id) {
            0 -> {
                val code = obj1 as EditText
                val view = obj2 as QrScannerActivity
                // Only codes of seven or more characters are sent; a six-character code gets the
                // toast instead.
                if (code.getText().toString().length > 6) {
                    view.customProgress.showProgress("Loading, Please wait")
                    view.apiHandler.register(code.getText().toString())
                    view.apiHandler.getLoginState().observe(view, androidx.lifecycle.k_2(view, 2))
                } else Toast.makeText(view.applicationContext, "Please enter valid code", Toast.LENGTH_SHORT).show()
            }

            1 -> {
                val adapter = obj1 as DeviceAdapter
                val deviceData = obj2 as DeviceData
                adapter.listener.onRemoveRequested(deviceData)
            }

            else -> {
                val adapter = obj1 as PlansAdapter
                val premiumItem = obj2 as PremiumData
                adapter.listener.onPlanSelected(premiumItem)
            }
        }
    }
}

package actions

import app.callbacks2.CallbackAdapter
import com.valtavo.newvpn.ui.premium.GatewaySelectionActivity
import dev.shreyaspatil.MaterialDialog.MaterialDialog
import dev.shreyaspatil.MaterialDialog.model.TextAlignment

/**
 * Work posted to the UI thread: kind 5 tells the gateway screen that a Play subscription already
 * renews; its button leaves for the store's subscription page (CallbackAdapter).
 */
class UiAction(private val target: Any, private val kind: Int) : Runnable {
    override fun run() {
        val activity = target as GatewaySelectionActivity
        activity.customProgress.dismissDialog()
        MaterialDialog.Builder(activity)
            .setMessage("You already have an active subscription on Google Play.", TextAlignment.CENTER)
            .setCancelable(false)
            .setPositiveButton("Manage", CallbackAdapter(activity, kind))
            .build()
            .show()
    }
}

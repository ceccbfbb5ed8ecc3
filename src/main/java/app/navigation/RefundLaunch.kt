package app.navigation

import app.compat.CallbackDispatcher
import com.valtavo.newvpn.ui.RefundRequestActivity
import dev.shreyaspatil.MaterialDialog.MaterialDialog
import dev.shreyaspatil.MaterialDialog.model.TextAlignment

/** Tells a user with no paid plan that there is nothing to refund; OK closes the refund screen. */
fun launch(activity: RefundRequestActivity) {
    MaterialDialog.Builder(activity)
        .setTitle("Refund request", TextAlignment.CENTER)
        .setMessage("You have no active premium plan to cancel.", TextAlignment.CENTER)
        .setCancelable(false)
        .setPositiveButton("OK", CallbackDispatcher(activity, 13))
        .build()
        .show()
}

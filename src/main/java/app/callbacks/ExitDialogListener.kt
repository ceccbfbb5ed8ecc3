/*
 * Handles a button press in a material dialog for MainActivity, choosing by flag: 0 dismisses the
 * dialog, disconnects the VPN service interface when one is present, finishes the activity, starts
 * BrowserActivity with action close and then calls finishAffinity; any other flag shows
 * PremiumDialogFragment and then dismisses the dialog.
 */
package app.callbacks

import android.content.Intent
import app.premium.PremiumDialogFragment
import com.valtavo.newvpn.ui.MainActivity
import com.oblelix.browser.BrowserActivity
import dev.shreyaspatil.MaterialDialog.AbstractDialog
import dev.shreyaspatil.MaterialDialog.interfaces.DialogInterface

class ExitDialogListener(private val activity: MainActivity, private val flag: Int) : AbstractDialog.OnClickListener {
    override fun onClick(abstractDialog: DialogInterface, which: Int) {
        when (flag) {
            0 -> {
                abstractDialog.dismiss()
                // Nothing is disconnected if vpnProcess holds no value.
                activity.mainViewModel.vpnServiceConnection.serviceInterface.value?.disconnect()
                activity.finish()
                val intent = Intent(activity.applicationContext, BrowserActivity::class.java)
                intent.action = "close"
                activity.startActivity(intent)
                activity.finishAffinity()
            }
            else -> {
                val premiumDialog = PremiumDialogFragment()
                premiumDialog.show(activity.supportFragmentManager, premiumDialog.tag)
                abstractDialog.dismiss()
            }
        }
    }
}

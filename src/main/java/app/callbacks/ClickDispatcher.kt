/*
 * Handles clicks from many screens with one View.OnClickListener. kind selects the action, and
 * target is cast to the matching screen type, so a kind paired with the wrong target throws
 * ClassCastException on click. The actions close dialogs, open the refund request screen, show the
 * premium sheet, finish activities with or without a result, open the browser menu or ask for a
 * new tab. Any other kind is passed, together with the clicked view, to b_2.n.
 */
package app.callbacks

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.PopupMenu

import com.valtavo.newvpn.ui.QrScannerActivity
import com.valtavo.newvpn.ui.RefundRequestActivity
import com.valtavo.newvpn.ui.account.AccountFragment
import com.valtavo.newvpn.ui.home.NewHomeFragment
import com.valtavo.newvpn.ui.location.NewLocationsFragment
import com.valtavo.newvpn.ui.otpverify.OtpverifyActivity
import com.valtavo.newvpn.ui.premium.GatewaySelectionActivity
import com.oblelix.browser.BrowserActivity
import com.xcomplus.vpn.R

import app.browser.BrowserMenuListener
import app.browser.TabsFragment
import app.premium.PremiumDialogFragment

class ClickDispatcher(
    val target: Any, val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            // Kind 0 closes the connection info dialog. It waits 100 ms on the main looper when
            // either flag on m is set, and closes at once otherwise. With no dialog there is
            // nothing to do.
            0 -> { val fragment = target as ConnectionInfoFragment
                val dlg = fragment.dialog
                if (dlg != null) {
                    if (androidx.room.m.adsEnabled || androidx.room.m.fullScreenAdsEnabled) {
                        Handler(Looper.getMainLooper()).postDelayed(
                            { dlg.dismiss() },
                            100
                        )
                    } else {
                        dlg.dismiss()
                    }
                } }
            1 -> { val activity = target as QrScannerActivity; activity.dialog.dismiss() }
            2 -> { val fragment = target as AccountFragment
                fragment.needsRefresh = true
                val intent = Intent(fragment.activity, RefundRequestActivity::class.java)
                fragment.startActivity(intent) }
            3 -> { val fragment = target as NewHomeFragment
                val pref = fragment.context?.getSharedPreferences("user_acc_pref", Context.MODE_PRIVATE)
                val accType = pref?.getString("pref_account_type", null)
                val daysLeft = if (pref != null) pref.getInt("pref_days_left", 0) else 0
                // Premium requires a stored type of exactly "premium" and days left of at least 0.
                // For example, "premium" with -1 days counts as non-premium. A null context gives
                // no type and 0 days.
                val isPremium = accType != null && accType == "premium" && daysLeft >= 0

                // For a non-premium user the sheet is always shown; for a premium user it is shown
                // only when it isn't already visible.
                if (!isPremium) {
                    fragment.premiumDialog.show(fragment.childFragmentManager, fragment.premiumDialog.tag)
                } else {
                    val sheet = fragment.premiumDialog
                    if (!sheet.isVisible) sheet.show(fragment.childFragmentManager, sheet.tag)
                } }
            4 -> { val fragment = target as NewLocationsFragment
                val vm = fragment.viewModel
                vm.setDaysLeft(4) }
            5 -> { val activity = target as OtpverifyActivity
                if (activity.source.equals("mobileverification", false)) { activity.finish() } else { activity.finish() } }
            6 -> { val activity = target as GatewaySelectionActivity
                // Kind 6 reports a failed payment under RESULT_OK, carrying code 500 and the
                // message as extras. The caller must read the extras, not the result code, to see
                // the failure.
                val intent = Intent().apply {
                    putExtra("code", 500)
                    putExtra("message", "Payment Failed")
                }
                activity.setResult(Activity.RESULT_OK, intent)
                activity.finish() }
            7 -> { val dlg = target as PremiumDialogFragment
                dlg.dialog?.dismiss() }
            8 -> { val activity = target as BrowserActivity
                // Kind 8 anchors the menu on the cached action menu icon. The item at index 1 is
                // checked to match isDesktopUA of the tab at pendingIndex, which must be a valid
                // index into tabs.
                val popup = PopupMenu(activity.applicationContext, activity.findCachedView(R.id.action_menu) as ImageView)
                popup.menuInflater.inflate(R.menu.browser_menu, popup.menu)
                val desktopItem = popup.menu.getItem(1)
                desktopItem.isChecked = activity.tabs[activity.viewModel.pendingIndex].isDesktopUA
                popup.setOnMenuItemClickListener(BrowserMenuListener(activity))
                popup.show() }
            9 -> { val fragment = target as TabsFragment
                // With no listener set, the click does nothing.
                fragment.listener?.onNewTab() }
            else -> im.crisp.client.internal.u.b_2.n(target as im.crisp.client.internal.u.b_2, v)
        }
    }
}

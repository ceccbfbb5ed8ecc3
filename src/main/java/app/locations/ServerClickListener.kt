/*
 * Handles taps on region rows of the locations list. While the VPN is connected, a tap on the
 * already-selected region in the same category is ignored. Restricted accounts are sent to the
 * server picker for anything but the "00" group. Otherwise a confirmation dialog decides whether
 * to disconnect and switch: a Leanback dialog on TV, a material dialog elsewhere. When not
 * connected, the same restriction applies and the region is selected directly.
 */
package app.locations

import android.view.View
import android.widget.ExpandableListView
import androidx.room.a_2 as CancelClickListener
import dev.shreyaspatil.MaterialDialog.MaterialDialog
import dev.shreyaspatil.MaterialDialog.model.TextAlignment
import app.network.PrefUtils
import app.ui.LeanbackDialogFragment
import com.valtavo.newvpn.ui.location.NewLocationsFragment

class ServerClickListener(val fragment: NewLocationsFragment) : ExpandableListView.OnChildClickListener {
    override fun onChildClick(
        parent: ExpandableListView?,
        v: View?,
        parentPosition: Int,
        childPosition: Int,
        id: Long
    ): Boolean {

        // The service interface value is forced with !!, so this throws if it has not been set.
        if (fragment.viewModel.vpnServiceConnection.serviceInterface.value!!.isConnected()){
            val oldSelectedCountry = PrefUtils.getPrefString(fragment.context, "pref_last_selelcted_country")?: "00"
            val oldSelectedCategory = PrefUtils.getPrefString(fragment.context,"pref_last_selelcted_category")?: "All"
            val oldSelectedLocationIp = PrefUtils.getPrefString(fragment.context,"pref_last_selelcted_ip")
            val oldSelectedLocationCode = PrefUtils.getPrefString(fragment.context,"selected_region_code")

            // Matching country code, region id and category mean the tap would change nothing, so
            // no dialog is shown.
            if (
                fragment.serverDataViewList[parentPosition].code!! == oldSelectedCountry &&
                fragment.serverDataViewList[parentPosition].regions[childPosition].regionId!! == oldSelectedLocationCode &&
                oldSelectedCategory==fragment.currentCategory
            ) {
                return false
            }

            // Accounts with no plan that are limited to the default entry may only pick the "00"
            // group.
            if (fragment.hasNoPlan && fragment.onlyDefault && !fragment.serverDataViewList[parentPosition].code.equals(
                    "00"
                )
            ) {
                fragment.showServerPicker()
                return false
            }


            // On TV the Yes button uses DisconnectConfirmListener, which disconnects, selects the
            // tapped region and closes the dialog.
            if (fragment.isTvMode) {
                LeanbackDialogFragment(
                    "",
                    "Are you sure to change server location, Existing connection will be interrupted",
                    null
                )
                    .apply {
                        addButton("Yes", DisconnectConfirmListener(fragment,parentPosition,childPosition))
                        addButton("No", NewLocationsDismissListener())
                    }
                    .show(fragment.requireActivity().supportFragmentManager)

            } else
                MaterialDialog.Builder(fragment.activity!!)
                    .setMessage("Are you sure to change server location, Existing connection will be interrupted", TextAlignment.CENTER)
                    .setCancelable(false)
                    .setPositiveButton("Yes", DisconnectYesListener(fragment,parentPosition,childPosition))
                    .setNegativeButton("Cancel", CancelClickListener(11))
                    .build().show()
            // Every path returns false, leaving the click unconsumed.
            return false
        }
        else{

            if (fragment.hasNoPlan && fragment.onlyDefault && !fragment.serverDataViewList[parentPosition].code.equals(
                    "00"
                )
            ) {
                fragment.showServerPicker()
                return false
            }

            fragment.serverDataViewList[parentPosition].toString()
            fragment.selectServer(fragment.serverDataViewList[parentPosition],childPosition)

        }
        return false
    }
}

/*
 * Decides what a tap on a server row in the expandable locations list does. Free accounts limited
 * to defaults may only use the entry coded "00", which tries to disconnect and picks that entry's
 * fast server; other entries show the premium dialog. Otherwise, while the service reports
 * connected, tapping the last selected country and ip does nothing, and any other server asks for
 * confirmation through a TV or phone dialog whose confirm listener performs the switch. When not
 * connected, the server is selected at once.
 */
package app.locations

import android.view.View
import android.widget.ExpandableListView
import app.compat.TaggedHandler
import app.hilt.VpnProcessIface
import app.network.PrefUtils
import app.ui.LeanbackDialogFragment
import com.valtavo.newvpn.ui.location.LocationsFragment
import dev.shreyaspatil.MaterialDialog.MaterialDialog
import dev.shreyaspatil.MaterialDialog.model.TextAlignment

class LocationChildClickListener(val fragment: LocationsFragment) :
    ExpandableListView.OnChildClickListener {

    override fun onChildClick(
        expandableListView: ExpandableListView,
        view: View,
        position: Int,
        childPosition: Int,
        id: Long
    ): Boolean {

        // Both flags must hold; a free account with onlyDefaults false takes the connection-state
        // branch below.
        if (fragment.isFreeAccount && fragment.onlyDefaults) {
            // The comparison is case-sensitive, so only a code of exactly "00" is open to these
            // accounts.
            if (fragment.serverDataViewList[position].code.equals(
                    "00",
                    ignoreCase = false
                )
            ) {
                try {
                    (fragment.viewModel.vpnServiceConnection
                        .serviceInterface.value!! as VpnProcessIface).disconnect()
                } catch (ignored: Exception) {
                }
                fragment.serverDataViewList[position].selectFastServer()
                fragment.selectServer(fragment.serverDataViewList[position], childPosition)
            } else {
                fragment.showPremiumDialog()
            }
        } else {
            // Only an active connection needs confirmation before switching; without one, the
            // server is selected directly in the last branch.
            if ((fragment.viewModel.vpnServiceConnection
                    .serviceInterface.value!! as VpnProcessIface).isConnected
            ) {
                // A missing country preference falls back to "00", but the ip has no fallback, so
                // a null saved ip never equals the tapped server's ip and the dialog is shown.
                val lastSelectedCode = PrefUtils.getPrefString(
                    fragment.context,
                    "pref_last_selelcted_country"
                ) ?: "00"

                val lastSelectedIp = PrefUtils.getPrefString(
                    fragment.context,
                    "pref_last_selelcted_ip"
                )
                if (fragment.serverDataViewList[position].code!! == lastSelectedCode &&
                    fragment.serverDataViewList[position].servers[childPosition].ip!! == lastSelectedIp
                ) {
                    // Tapping the server already in use returns without showing a dialog or
                    // selecting again.
                    return false
                } else {

                    // TV devices get the leanback dialog with Yes and No buttons; other devices
                    // get a non-cancelable material dialog with Yes and Cancel.
                    if (fragment.isTvDevice) {
                        with(
                            LeanbackDialogFragment(
                                "", "Are you sure to change " +
                                        "server location, Existing connection will be interrupted", null
                            )
                        ) {
                            addButton("Yes", ConfirmChangeClickListener(fragment, position, childPosition))
                            addButton("No", DismissClickListener(0))
                            show(fragment.requireActivity().supportFragmentManager)
                        }
                    } else {

                        MaterialDialog.Builder(fragment.activity!!)
                            .setMessage(
                                "Are you sure to change " +
                                        "server location, Existing connection will be interrupted", TextAlignment.CENTER
                            )
                            .setCancelable(false)
                            .setPositiveButton(
                                "Yes",
                                ConfirmChangeDialogListener(
                                    fragment,
                                    position,
                                    childPosition
                                )
                            )
                            .setNegativeButton(
                                "Cancel",
                                TaggedHandler(15)
                            )
                            .build().show()
                    }
                }
            } else {
                fragment.serverDataViewList[position].toString()
                fragment.selectServer(fragment.serverDataViewList[position], childPosition)
            }
        }
        // Returning false reports the click to the list view as not consumed.
        return false
    }

}

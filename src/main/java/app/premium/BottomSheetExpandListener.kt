/*
 * Expands a bottom-sheet dialog to full screen when it is shown. It finds the sheet's container
 * view, stretches its height to the parent and forces the expanded state. It also turns off
 * hiding, so a downward swipe cannot dismiss the sheet.
 */
package app.premium

import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import im.crisp.client.R

class BottomSheetExpandListener(val dialogFragment: PremiumInfoDialogFragment) :
    DialogInterface.OnShowListener {

    override fun onShow(di: DialogInterface?) {
        // The cast throws ClassCastException if this listener is set on any other kind of dialog.
        val bottomSheetDialog = di as BottomSheetDialog
        val bottomSheet =
            bottomSheetDialog.findViewById<View>(R.id.design_bottom_sheet)
        if (bottomSheet != null) {
            val behavior = BottomSheetBehavior.from(bottomSheet)

            // Make the bottom sheet full-screen
            val layoutParams = bottomSheet.layoutParams
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            bottomSheet.layoutParams = layoutParams
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            behavior.isHideable = false
        }
    }
}

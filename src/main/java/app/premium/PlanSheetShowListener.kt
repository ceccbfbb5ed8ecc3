/*
 * Opens the plan-selection bottom sheet at full screen when it appears. It takes the sheet's
 * container view, sets its height to match the parent and puts its behavior in the expanded state.
 * It also disables hiding so the sheet cannot be swiped away.
 */
package app.premium

import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import im.crisp.client.R

class PlanSheetShowListener(val fragment: PremiumDialogFragment) : DialogInterface.OnShowListener {
    override fun onShow(di: DialogInterface?) {
        // Throws ClassCastException if attached to a dialog that is not a BottomSheetDialog.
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

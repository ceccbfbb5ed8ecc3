/*
 * Opens the bottom sheet dialog at full parent height, fully expanded and with hiding turned off,
 * so the user can't swipe the sheet away when it first appears.
 */
package app.callbacks

import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

import com.google.android.material.R

class BottomSheetShowListener(
    val host: ConnectionInfoFragment
) : DialogInterface.OnShowListener {
    override fun onShow(dialogInterface: DialogInterface?) {
        // A dialog that isn't a BottomSheetDialog fails this cast, and so does a null argument.
        val bottomSheetDialog = dialogInterface as BottomSheetDialog
        // The lookup uses the Material library's own sheet container id; if it isn't found, the
        // whole block is skipped.
        val bottomSheet = bottomSheetDialog.findViewById<View>(R.id.design_bottom_sheet)
        bottomSheet?.let {
            val behavior = BottomSheetBehavior.from(it)
            val layoutParams = it.layoutParams as ViewGroup.LayoutParams
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            it.layoutParams = layoutParams
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            behavior.isHideable = false
        }
    }
}

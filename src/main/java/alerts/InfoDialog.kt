package alerts

import android.graphics.drawable.Drawable
import androidx.fragment.app.FragmentManager
import app.ui.LeanbackDialogFragment

/**
 * A notice for the TV screens, shown through LeanbackDialogFragment. A button's action returns
 * whether the dialog closes.
 */
class InfoDialog(title: String, description: String, icon: Drawable?) {

    private val dialog = LeanbackDialogFragment(title, description, icon)

    fun setPositiveButton(label: String, action: () -> Boolean) {
        dialog.addButton(label) { d, _ -> if (action()) d.dismiss() }
    }

    fun show(manager: FragmentManager) {
        dialog.show(manager)
    }
}

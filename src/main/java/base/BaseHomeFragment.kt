package base

import android.view.View
import androidx.fragment.app.Fragment
import app.model.ServerEntry
import app.premium.PremiumInfoDialogFragment
import com.xcomplus.vpn.R

/** What the home screens share: the premium info dialog and the hook the TV host calls on return. */
abstract class BaseHomeFragment : Fragment() {

    companion object {
        /** Request code of the home screen's dialogs. */
        const val DEFAULT_CODE = 0
    }

    /** The server the last connect picked. */
    var connectionInfo: ServerEntry? = null

    /** Shows the premium plans information over the home screen. */
    fun showInfoDialog() {
        val dialog = PremiumInfoDialogFragment()
        dialog.show(childFragmentManager, dialog.tag)
    }

    /** Called by the TV host when home is shown again: the connect tile takes the focus. */
    fun onHomeShown() {
        view?.findViewById<View>(R.id.connect)?.requestFocus()
    }
}

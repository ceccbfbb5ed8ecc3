package app.premium

import android.view.View
import androidx.fragment.app.DialogFragment

/** The plan sheet's close icon. */
class CloseClickListener(private val fragment: DialogFragment) : View.OnClickListener {
    override fun onClick(v: View) = fragment.dismiss()
}

package app.premium

import android.content.Intent
import android.view.View
import androidx.fragment.app.Fragment
import com.valtavo.newvpn.ui.device.DeviceListActivity

/** The plan sheet's device count opens the list of the account's devices. */
class DeviceClickListener(private val fragment: Fragment) : View.OnClickListener {
    override fun onClick(v: View) = fragment.startActivity(Intent(fragment.requireContext(), DeviceListActivity::class.java))
}

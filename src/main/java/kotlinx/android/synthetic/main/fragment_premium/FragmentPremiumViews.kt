// View accessors of fragment_premium for the fragment that shows it (what kotlinx.android.synthetic generated).
package kotlinx.android.synthetic.main.fragment_premium

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.xcomplus.vpn.R

private fun <T : View> Fragment.view(id: Int): T = requireView().findViewById(id)

val Fragment.menu: ImageView get() = view(R.id.menu)
val Fragment.premium_list_layout: LinearLayout get() = view(R.id.premium_list_layout)
val Fragment.tv_alert_id: TextView get() = view(R.id.tv_alert_id)
val Fragment.tv_premium: LinearLayout get() = view(R.id.tv_premium)
val Fragment.warning: LinearLayout get() = view(R.id.warning)
val Fragment.warning_action: TextView get() = view(R.id.warning_action)

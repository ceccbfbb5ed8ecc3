package base

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import com.valtavo.newvpn.ui.MainViewModel
import kotlin.jvm.internal.Ref

/**
 * Watches the premium status on the TV host. True means no plan: on a television the notice that
 * a plan is bought from the mobile app is shown.
 */
class PremiumStatusObserver(
    private val activity: AppCompatActivity,
    private val isTelevision: Ref.BooleanRef
) : Observer<Boolean> {
    override fun onChanged(noPlan: Boolean) {
        if (noPlan && isTelevision.element) {
            MainViewModel.showPremiumDialog(activity.supportFragmentManager)
        }
    }
}

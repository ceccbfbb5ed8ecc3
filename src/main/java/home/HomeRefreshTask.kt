package home

import com.valtavo.newvpn.ui.home.NewHomeFragment
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** Run in the home screen's lifecycle scope after its connection state was refreshed: the plan banner follows. */
class HomeRefreshTask(
    private val fragment: NewHomeFragment,
    private val continuation: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (fragment.isAdded) fragment.setTrialStatus()
    }
}

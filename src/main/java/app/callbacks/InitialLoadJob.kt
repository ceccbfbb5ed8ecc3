package app.callbacks

import com.valtavo.newvpn.ui.MainViewModel
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** Started by MainViewModel on the IO dispatcher: the first load of the server list, from the cache or the network. */
class InitialLoadJob(
    private val viewModel: MainViewModel,
    private val continuation: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.loadServers(false)
    }
}

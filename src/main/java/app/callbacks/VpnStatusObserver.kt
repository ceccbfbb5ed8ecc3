package app.callbacks

import androidx.lifecycle.Observer
import com.valtavo.newvpn.ui.MainViewModel

/** A device removed or a payment made elsewhere (push events): the subscription is checked again. */
class VpnStatusObserver(private val viewModel: MainViewModel, private val kind: Int) : Observer<String> {
    override fun onChanged(value: String) {
        viewModel.observeSubscription()
    }
}

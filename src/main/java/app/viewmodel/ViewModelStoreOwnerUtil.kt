package app.viewmodel

import androidx.activity.n_2
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.platform.i0_2
import androidx.lifecycle.g1_2

object ViewModelStoreOwnerUtil {
    /**
     * Defaults to null rather than throwing when nothing higher in the composition provides an
     * owner.
     */
    val LocalViewModelStoreOwner: ProvidableCompositionLocal<g1_2?> =
        compositionLocalOf(defaultFactory = NoViewModelStoreOwnerFactory)

    // falls back to the owner found from the current view
    @Composable
    fun currentViewModelStoreOwner(): g1_2? =
        LocalViewModelStoreOwner.current ?: n_2.o0(i0_2.f_3.current)

    object NoViewModelStoreOwnerFactory : () -> g1_2? {
        override fun invoke(): g1_2? = null
    }
}

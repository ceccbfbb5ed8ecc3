/*
 * Gives composables a ViewModelStoreOwner through a composition local. The default is null, so a
 * missing provider yields null instead of an error.
 */
package app.viewmodel

import androidx.lifecycle.ViewTreeViewModelStoreOwner
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.platform.LocalView
import androidx.lifecycle.ViewModelStoreOwner as g1_2

object ViewModelStoreOwnerUtil {
    /**
     * Because this is created with compositionLocalOf, readers recompose when a different owner is
     * provided.
     */
    val LocalViewModelStoreOwner: ProvidableCompositionLocal<g1_2?> =
        compositionLocalOf(defaultFactory = NoViewModelStoreOwnerFactory)

    // falls back to the owner found from the current view
    @Composable
    fun currentViewModelStoreOwner(): g1_2? =
        LocalViewModelStoreOwner.current ?: ViewTreeViewModelStoreOwner.get(LocalView.current)

    /**
     * Default factory for the local, which always returns null.
     */
    object NoViewModelStoreOwnerFactory : () -> g1_2? {
        override fun invoke(): g1_2? = null
    }
}

// Stand-in for a navigation library's animated compose navigator (not served for this navigation version): the destination and the content it draws.
package talrovio

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composer
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavDestination

class AnimatedComposeNavigator {
    /** A destination whose content m draws an entry inside an animated scope. */
    class Destination(
        @JvmField val m: (AnimatedVisibilityScope, NavBackStackEntry, Composer, Int) -> Unit,
    ) : NavDestination("animatedComposable")
}

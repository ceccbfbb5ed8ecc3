/*
 * Supplies a composable content lambda that takes an animated scope, a back stack entry, a
 * composer and an int, and draws nothing. AnimationContentHolder wraps its single shared instance.
 */
package talrovio

import androidx.navigation.NavBackStackEntry
import kotlin.jvm.internal.Lambda
import androidx.compose.animation.AnimatedVisibilityScope

class ContentLambda : Lambda<Unit>(4), (AnimatedVisibilityScope, NavBackStackEntry, androidx.compose.runtime.Composer, Int) -> Unit {

    override fun invoke(scope: AnimatedVisibilityScope, entry: NavBackStackEntry, composer: androidx.compose.runtime.Composer, value: Int) {
        // Emits no content
    }

    companion object {
        @JvmField
        val instance: ContentLambda = ContentLambda()
    }
}

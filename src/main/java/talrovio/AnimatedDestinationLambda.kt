package talrovio

import androidx.navigation.NavBackStackEntry
import kotlin.jvm.internal.Lambda
import androidx.compose.animation.AnimatedVisibilityScope

class AnimatedDestinationLambda(
    val entry: NavBackStackEntry,
    val scope: AnimatedVisibilityScope,
) : Lambda<Unit>(2), (androidx.compose.runtime.Composer, Int) -> Unit {
    override fun invoke(composer: androidx.compose.runtime.Composer, value: Int) {
        // When the masked value is exactly 2 and composer.skipping holds, composer.skipToGroupEnd() runs instead of
        // rendering the destination.
        if ((value and 11) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Renders the destination's content for this entry
            (entry.destination as AnimatedComposeNavigator.Destination).m
                .invoke(
                    scope,
                    entry,
                    composer,
                    72
                )
        }
    }
}

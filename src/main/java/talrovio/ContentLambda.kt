package talrovio

import androidx.navigation.NavBackStackEntry as h_2
import kotlin.jvm.internal.Lambda
import androidx.compose.animation.AnimatedVisibilityScope as v_2

/**
 * Same argument types the destination content receives in AnimatedDestinationLambda.
 */
class ContentLambda : Lambda<Unit>(4), (v_2, h_2, androidx.compose.runtime.Composer, Int) -> Unit {

    override fun invoke(scope: v_2, entry: h_2, composer: androidx.compose.runtime.Composer, value: Int) {
        // Emits no content
    }

    companion object {
        /**
         * One shared instance suffices because the class holds no state.
         */
        @JvmField
        val instance: ContentLambda = ContentLambda()
    }
}

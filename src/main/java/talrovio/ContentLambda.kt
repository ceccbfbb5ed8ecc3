package talrovio

import b4.h_2
import kotlin.jvm.internal.Lambda
import p.v_2

/**
 * Same argument types the destination content receives in AnimatedDestinationLambda.
 */
class ContentLambda : Lambda<Unit>(4), (v_2, h_2, g0.h_2, Int) -> Unit {

    override fun invoke(scope: v_2, entry: h_2, composer: g0.h_2, value: Int) {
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

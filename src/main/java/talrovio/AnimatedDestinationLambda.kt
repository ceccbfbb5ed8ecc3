package talrovio

import b4.h_2
import kotlin.jvm.internal.Lambda
import p.v_2

class AnimatedDestinationLambda(
    val entry: h_2,
    val scope: v_2,
) : Lambda<Unit>(2), (g0.h_2, Int) -> Unit {
    override fun invoke(composer: g0.h_2, value: Int) {
        // When the masked value is exactly 2 and composer.i() holds, composer.C() runs instead of
        // rendering the destination.
        if ((value and 11) == 2 && composer.i()) {
            composer.C()
        } else {
            // Renders the destination's content for this entry
            (entry.e as AnimatedComposeNavigator.Destination).m
                .invoke(
                    scope,
                    entry,
                    composer,
                    72
                )
        }
    }
}

package modifierlocal

import modifierlocal.b_2
import j1.a_2
import androidx.compose.ui.modifier.ModifierLocalConsumer as d_2
import androidx.compose.ui.modifier.ModifierLocalProvider as g_2
import androidx.compose.ui.modifier.ModifierLocalReadScope as h_2
import androidx.compose.ui.modifier.ProvidableModifierLocal as i_2

class PropagatingEventModifier<T : b_2>(
    val predicate: ((b_2) -> Boolean)?,
    override val key: i_2<PropagatingEventModifier<T>>
) : d_2, g_2<PropagatingEventModifier<T>> {

    val fallbackPredicate: ((b_2) -> Boolean)? = null

    var parent: PropagatingEventModifier<T>? = null

    override val value: PropagatingEventModifier<T>
        get() = this

    override fun onModifierLocalsUpdated(scope: h_2) {
        // parent is looked up by this modifier's own key each time N runs.
        parent = with(scope) { key.current }
    }

    // Own predicate first, then up the parent chain
    fun matchesFromSelf(event: a_2): Boolean {
        // A missing predicate counts as no match; the chain stops at the first true.
        val predicateMatches = predicate?.invoke(event) ?: false
        return predicateMatches || parent?.matchesFromSelf(event) ?: false
    }

    // Parent chain first, then the own fallback predicate
    fun matchesFromParent(event: a_2): Boolean {
        if (parent?.matchesFromParent(event) == true) {
            return true
        }
        return fallbackPredicate?.invoke(event) ?: false
    }
}

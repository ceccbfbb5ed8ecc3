package modifierlocal

import j1.a_2
import androidx.compose.ui.modifier.ModifierLocalConsumer
import androidx.compose.ui.modifier.ModifierLocalProvider
import androidx.compose.ui.modifier.ModifierLocalReadScope
import androidx.compose.ui.modifier.ProvidableModifierLocal

class PropagatingEventModifier<T : PropagatingEvent>(
    val predicate: ((PropagatingEvent) -> Boolean)?,
    override val key: ProvidableModifierLocal<PropagatingEventModifier<T>>
) : ModifierLocalConsumer, ModifierLocalProvider<PropagatingEventModifier<T>> {

    val fallbackPredicate: ((PropagatingEvent) -> Boolean)? = null

    var parent: PropagatingEventModifier<T>? = null

    override val value: PropagatingEventModifier<T>
        get() = this

    override fun onModifierLocalsUpdated(scope: ModifierLocalReadScope) {
        // parent is looked up by this modifier's own key each time the modifier locals are updated.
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

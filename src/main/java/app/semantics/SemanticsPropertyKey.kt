package app.semantics

import kotlin.reflect.KProperty

/**
 * Identifier for a piece of semantics data.
 *
 * @property name The name of this property.
 * @property mergePolicy Combines two values of this property into one.
 */
class SemanticsPropertyKey<T> constructor(
    val name: String,
    val mergePolicy: (T, T) -> T
) {
    /**
     * Setter for delegated properties: `var x by key` stores the assigned value under this key on
     * the receiver.
     */
    operator fun setValue(thisRef: SemanticsPropertyReceiver, property: KProperty<*>, value: T) {
        thisRef[this] = value
    }

    override fun toString(): String = "SemanticsPropertyKey: $name"
}

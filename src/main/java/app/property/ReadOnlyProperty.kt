package app.property

import kotlin.reflect.KProperty

// Delegate for a property that can only be read
interface ReadOnlyProperty<in T, out V> {
    /**
     * Called on every read of the delegated property; thisRef is its owner.
     */
    operator fun getValue(thisRef: T, property: KProperty<*>): V
}

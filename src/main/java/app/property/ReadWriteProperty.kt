package app.property

import kotlin.reflect.KProperty

// Delegate for a property that can be read and written
interface ReadWriteProperty<in T, V>: ReadOnlyProperty<T, V> {
    override operator fun getValue(thisRef: T, property: KProperty<*>): V
    /**
     * Called on every assignment to the delegated property, with the assigned value.
     */
    operator fun setValue(thisRef: T, property: KProperty<*>, value: V)
}

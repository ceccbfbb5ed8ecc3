/*
 * Holds a delegated property's value and lets subclasses veto or react to writes: setValue asks
 * beforeChange first and calls afterChange only after storing the new value.
 */
package app.property

import kotlin.reflect.KProperty

// Property delegate that consults beforeChange and notifies afterChange on every assignment
abstract class ObservableProperty<V>(private var value: V) : ReadWriteProperty<Any?, V> {
    override fun getValue(thisRef: Any?, property: KProperty<*>): V = value

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: V) {
        val oldValue = this.value
        // A false return keeps the old value and skips afterChange.
        if (!beforeChange(property, oldValue, value)) return
        this.value = value
        afterChange(property, oldValue, value)
    }

    open fun beforeChange(property: KProperty<*>, oldValue: V, newValue: V): Boolean {
        return true
    }

    open fun afterChange(property: KProperty<*>, oldValue: V, newValue: V) {
        // Do nothing
    }
}

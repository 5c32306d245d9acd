package app.delegates

import kotlin.reflect.KProperty

/**
 * T is the owning object's type and V the property's value type.
 */
interface ReadWriteProperty<T, V> {
    fun getValue(thisRef: T, property: KProperty<*>): V

    fun setValue(thisRef: T, property: KProperty<*>, value: V)
}

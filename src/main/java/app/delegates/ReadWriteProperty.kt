/*
 * Declares the getValue and setValue operators that Kotlin "by" delegation needs for a var.
 */
package app.delegates

import kotlin.reflect.KProperty

interface ReadWriteProperty<T, V> {
    operator fun getValue(thisRef: T, property: KProperty<*>): V

    operator fun setValue(thisRef: T, property: KProperty<*>, value: V)
}

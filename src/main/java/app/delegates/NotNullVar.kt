/*
 * Holds a non-null property value in a nullable field, so reads fail until the first write.
 */
package app.delegates

import kotlin.reflect.KProperty

/**
 * Reference holder to represent the `lateinit var` delegation
 */
internal class NotNullVar<T : Any> : ReadWriteProperty<Any?, T> {
    private var value: T? = null

    /**
     * Throws IllegalStateException naming the property when read before setValue; after a write,
     * the value cannot become unset again.
     */
    public override fun getValue(thisRef: Any?, property: KProperty<*>): T =
        value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")

    public override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        this.value = value
    }
}

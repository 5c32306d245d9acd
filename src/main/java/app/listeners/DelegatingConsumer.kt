/*
 * Forwards each accepted value to a listener that can be replaced.
 */
package app.listeners

import androidx.core.util.Consumer

open class DelegatingConsumer<T> : Consumer<T> {
    private var listener: Consumer<T>? = null

    /**
     * Passing null detaches the listener; later accept calls then throw NullPointerException.
     */
    open fun setListener(listener: Consumer<T>?) {
        this.listener = listener
    }

    override fun accept(value: T) {
        val l = listener ?: throw NullPointerException("Listener is not set.")
        l.accept(value)
    }
}

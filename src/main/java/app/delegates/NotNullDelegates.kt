/*
 * Factory that gives each call a fresh delegate, which throws if read before it is set.
 */
package app.delegates

object NotNullDelegates {
    fun <T : Any> newNotNullDelegate(): ReadWriteProperty<Any?, T> = NotNullVar()
}

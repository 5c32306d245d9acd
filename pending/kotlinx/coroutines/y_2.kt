/*
 * Marks context elements that the merging code in z_2.kt combines through h or passes through k
 * instead of adding them as they are.
 */
package kotlinx.coroutines

import kotlin.coroutines.CoroutineContext

interface y_2<S: Any>: y1_2<S> {
    fun h(overwritingElement: CoroutineContext.Element): CoroutineContext
    fun k(): y_2<S>
}

/*
 * Builds a coroutine's context from a scope's context plus an added context, and searches a
 * continuation's caller frames for a b2_2 frame. y_2 elements are combined through h when both
 * sides hold the same key, and passed through k otherwise. All other elements are added as the
 * plain plus operator adds them. f only searches when the continuation is a stack frame and the
 * context holds a c2.a entry, and then calls A0 on the frame it finds.
 */
package kotlinx.coroutines

import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.jvm.internal.CoroutineStackFrame

/**
 * r0_2.a() is appended only when the merged context is not r0_2.a() itself and holds no
 * ContinuationInterceptor.
 */
fun d(scope: g0_2, context: CoroutineContext): CoroutineContext =
    a(scope.e(), context, true).run { if (this !== r0_2.a() && this[ContinuationInterceptor] == null) this + r0_2.a() else this }

fun e(frame: CoroutineStackFrame): b2_2<*>? {
    // A frame of type n0 ends the search without a result
    var cursor = frame
    // The starting frame is checked against n0 but never returned. Each step moves to the caller
    // and returns it if it is a b2_2, and a missing caller yields null.
    while (true) {
        if (cursor is n0) return null
        cursor = cursor.callerFrame ?: return null
        if (cursor is b2_2<*>) return cursor
    }
}

fun f(continuation: Continuation<*>, context: CoroutineContext, old: Any?) : b2_2<*>? {
    if (continuation !is CoroutineStackFrame) return null
    context[c2.a] ?: return null
    return e(continuation)?.also { it.A0(context, old) }
}

@Suppress("UNCHECKED_CAST")
private fun a(expected: CoroutineContext, coroutineContext: CoroutineContext, isNewCoroutine: Boolean): CoroutineContext {
    val hasCopyable = c(expected)
    val hasCopyable1 = c(coroutineContext)
    // With no y_2 on either side this is the plain plus, where same-key entries of
    // coroutineContext replace those of expected.
    if (!hasCopyable && !hasCopyable1) return expected + coroutineContext
    var leftContext = coroutineContext
    val result = expected.fold(EmptyCoroutineContext as CoroutineContext) { acc, cur ->
        if (cur !is y_2<*>) return@fold acc + cur
        // The matching entry is removed from leftContext so that it is not added again at the end.
        leftContext[cur.key]?.let {
            leftContext = leftContext.minusKey(cur.key)
            acc + (cur as y_2<Any>).h(it)
        } ?: acc + if (isNewCoroutine) cur.k() else cur
    }
    // y_2 entries found only in the added context go through k even when isNewCoroutine is false.
    if (hasCopyable1) {
        leftContext = leftContext.fold(EmptyCoroutineContext as CoroutineContext) { acc, cur ->
            if (cur is y_2<*>) acc + cur.k() else acc + cur
        }
    }
    // leftContext comes last, so its entries replace same-key entries of result.
    return result + leftContext
}

private fun c(context: CoroutineContext): Boolean =
    context.fold(false) { acc, cur -> acc || cur is y_2<*> }

internal fun b(context: CoroutineContext): String? {
    return null
}

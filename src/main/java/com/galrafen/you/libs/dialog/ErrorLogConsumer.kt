/*
 * Prints the stack trace of any error handed to it, casting the value to Throwable first.
 */
package com.galrafen.you.libs.dialog

/**
 * Font Loading Error Logs
 */
internal object ErrorLogConsumer : io.reactivex.rxjava3.functions.Consumer<Any> {
    override fun accept(throwable: Any) {
        (throwable as Throwable).printStackTrace()
    }
}

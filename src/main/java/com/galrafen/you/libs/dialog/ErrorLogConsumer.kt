package com.galrafen.you.libs.dialog

/**
 * Font Loading Error Logs
 */
internal object ErrorLogConsumer : gh.f_2<Any?> {
    /**
     * The argument must be a non-null Throwable; anything else throws from the cast.
     */
    override fun accept(throwable: Any?) {
        (throwable as Throwable).printStackTrace()
    }
}

/*
 * Closes a resource after a try block without hiding the block's own failure.
 */
package io

import app.compat.SuppressionHelper
import java.io.Closeable
import java.io.IOException

object Closeables {
    @JvmStatic
    @Throws(IOException::class)
    fun closeAndSuppress(closeable: Closeable?, originalException: Throwable?) {
        if (closeable != null) {
            // With no original failure, an error from close propagates as is.
            if (originalException == null) {
                closeable.close()
            } else {
                // Here any throwable from close is attached to originalException as suppressed and
                // swallowed, so only originalException is left to be thrown.
                try {
                    closeable.close()
                } catch (t: Throwable) {
                    SuppressionHelper.addSuppressed(originalException, t)
                }
            }
        }
    }
}

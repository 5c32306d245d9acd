package app.compat

import platform.PlatformSupport

/**
 * Adds suppressed exceptions through [Throwable.addSuppressed] when the SDK level
 * is 19 or higher, or unknown; otherwise falls back to the base implementation.
 */
open class SuppressionHelper : PlatformSupport() {
    
    override fun addSuppressed(cause: Throwable, exception: Throwable) {
        // An unknown SDK level counts as supported, so addSuppressed is also called directly when
        // android.os.Build is absent.
        if (hasSdkAccess(19)) {
            cause.addSuppressed(exception)
        } else {
            super.addSuppressed(cause, exception)
        }
    }
    
    private object SdkVersionHolder {
        /** SDK_INT read by reflection; null when unavailable or not positive. */
        @JvmField
        val sdkInt: Int? = try {
            // Any failure here, including a missing class or field, yields null instead of
            // throwing.
            val buildVersionClass = Class.forName("android.os.Build\$VERSION")
            val sdkField = buildVersionClass.getField("SDK_INT")
            val sdk = sdkField.get(null)
            if (sdk is Int && sdk > 0) sdk else null
        } catch (e: Throwable) {
            null
        }
    }

    private fun hasSdkAccess(minLevel: Int): Boolean {
        val sdk = SdkVersionHolder.sdkInt
        return sdk == null || sdk >= minLevel
    }
}

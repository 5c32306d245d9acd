/*
 * Chooses the Random that PlatformSupport hands out: PlatformRandom on SDK level 34 and up,
 * otherwise the inherited default.
 */
package random

import platform.PlatformSupport
import rng.PlatformRandom
import kotlin.random.Random

open class SdkRandom : PlatformSupport() {
    // Also true when the SDK level can't be read.
    private val isAndroid14OrNewer: Boolean
        get() {
            val sdkLevel = SdkVersion.SDK_INT
            return sdkLevel == null || sdkLevel >= 34
        }

    override fun defaultRandom(): Random {
        return if (isAndroid14OrNewer) PlatformRandom() else super.defaultRandom()
    }

    private object SdkVersion {
        /**
         * Read once by reflection; a missing class or field, a non-Int value or a level of 0 or
         * less all give null, e.g. a level of 0 gives null and therefore PlatformRandom.
         */
        val SDK_INT: Int? = runCatching {
            Class.forName("android.os.Build\$VERSION")
                .getField("SDK_INT")
                .get(null)
                .let { it as? Int }
        }.getOrNull()
            ?.takeIf { it > 0 }
    }
}

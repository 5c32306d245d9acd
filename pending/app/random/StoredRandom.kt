/*
 * Gives each thread its own java.util.Random, created on that thread's first draw.
 */
package app.random

import java.util.Random

class StoredRandom: AbstractDelegatingRandom() {

    // One java.util.Random per thread
    private val storage = object : ThreadLocal<Random>() {
        override fun initialValue(): Random = Random()
    }

    override fun getRandom(): java.util.Random {
        return storage.get() as java.util.Random
    }

}

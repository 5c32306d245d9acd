/*
 * Adapts a java.util.Random to the Kotlin Random API. Each call fetches a generator from
 * getRandom() and forwards to its matching method, so subclasses choose which instance serves each
 * draw.
 */
package app.random

import kotlin.random.Random

abstract class AbstractDelegatingRandom : Random() {

    /**
     * Called again on every draw, so the returned instance may differ between calls.
     */
    abstract fun getRandom(): java.util.Random

    /**
     * Draws a full 32-bit int and keeps only the requested bit count through takeUpperBits.
     */
    public override fun nextBits(bitCount: Int): Int = takeUpperBits(getRandom().nextInt(), bitCount)

    public override fun nextBoolean(): Boolean {
        return getRandom().nextBoolean()
    }

    /**
     * Fills the caller's array in place and returns that same array.
     */
    public override fun nextBytes(array: ByteArray): ByteArray {
        getRandom().nextBytes(array)
        return array
    }

    public override fun nextDouble(): Double {
        return getRandom().nextDouble()
    }

    public override fun nextFloat(): Float {
        return getRandom().nextFloat()
    }

    public override fun nextInt(): Int {
        return getRandom().nextInt()
    }

    public override fun nextLong(): Long {
        return getRandom().nextLong()
    }

    public override fun nextInt(until: Int): Int {
        return getRandom().nextInt(until)
    }
}

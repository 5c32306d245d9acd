package app.random

/**
 * Combines a high and a low part into a double scaled by 2^53.
 */
fun makeDouble(high: Int, low: Int): Double =
    ((((high.toLong() shl 27) + low) / (1L shl 53).toDouble()))

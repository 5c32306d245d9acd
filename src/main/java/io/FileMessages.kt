/*
 * Formats a file message, e.g. "a.txt -> b.txt: exists", and leaves out each null part.
 */
package io

import java.io.File

fun File.describe(destination: File?, details: String?): String = buildString {
    append(this@describe.toString())
    if (destination != null) {
        append(" -> $destination")
    }
    if (details != null) {
        append(": $details")
    }
}

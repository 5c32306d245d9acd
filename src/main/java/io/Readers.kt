/*
 * Copies a Reader's whole content into a Writer or a String.
 */
package io

import java.io.Reader
import java.io.StringWriter
import java.io.Writer

/**
 * Reads until read returns -1 and returns the total number of chars written; the reader is not
 * closed.
 */
fun Reader.copyTo(out: Writer, bufferSize: Int = DEFAULT_BUFFER_SIZE): Long {
    var charsCopied: Long = 0
    val buffer = CharArray(bufferSize)
    var chars = read(buffer)
    while (chars >= 0) {
        out.write(buffer, 0, chars)
        charsCopied += chars.toLong()
        chars = read(buffer)
    }
    return charsCopied
}

public fun Reader.readText(): String {
    val sw = StringWriter()
    copyTo(sw)
    return sw.toString()
}

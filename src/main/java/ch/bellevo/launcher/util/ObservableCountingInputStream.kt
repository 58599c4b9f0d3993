/*
 * Passes every read of the wrapped stream through unchanged and sends the number of bytes just
 * read to a callback, which can add them up into a running total.
 */
package ch.bellevo.launcher.util

import java.io.FilterInputStream
import java.io.InputStream

/**
 * Reports the number of bytes of each read to the observer.
 */
class ObservableCountingInputStream(input: InputStream, private val observer: (Long) -> Unit) : FilterInputStream(input) {

    override fun read(): Int {
        val result = super.read()
        // A result of -1 means end of stream and counts nothing; any byte read counts as 1.
        if (result >= 0) {
            observer(1)
        }
        return result
    }

    override fun read(b: ByteArray, off: Int, len: Int): Int {
        val result = super.read(b, off, len)
        // Only positive results reach the observer, so a result of 0 or -1 never adds to a total.
        if (result > 0) {
            observer(result.toLong())
        }
        return result
    }
}

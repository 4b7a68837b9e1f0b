/*
 * Holds a position and length pair, with a shared zero-length instance at position zero.
 */
package app.text

internal class SpanRange(val position: Int, val length: Int) {
    override fun toString() = "${SpanRange::class.java.simpleName}[position = $position, length = $length]"

    companion object {
        @JvmField
        val EMPTY = SpanRange(0, 0)
    }
}

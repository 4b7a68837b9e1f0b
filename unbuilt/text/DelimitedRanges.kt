/*
 * Exposes an input string, a start index, a limit and a match function as a lazy Sequence whose
 * traversal is left entirely to its iterator.
 */
package text

class DelimitedRanges(
    @JvmField val input: String,
    @JvmField val startIndex: Int,
    @JvmField val limit: Int,
    @JvmField val nextMatch: Function2<*, *, *>
) : Sequence<Any?> {

    override fun iterator(): Iterator<Any?> {
        // Each call returns a new iterator object bound to this sequence.
        return kotlin.text.`DelimitedRangesSequence$iterator$1`(this)
    }
}

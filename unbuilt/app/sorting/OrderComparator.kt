/*
 * Compares comparables in natural order for direction 0 and in reverse order otherwise, with
 * shared ascending and descending instances.
 */
package app.sorting

internal class OrderComparator(private val direction: Int) :
    Comparator<Comparable<Any>> {
    override fun compare(o1: Comparable<Any>, o2: Comparable<Any>): Int {
        return if (direction == 0) {
            o1.compareTo(o2)
        } else {
            o2.compareTo(o1)
        }
    }

    /**
     * Returns the opposite shared instance rather than wrapping this one.
     */
    override fun reversed(): Comparator<Comparable<Any>> {
        return if (direction == 0) {
            DESCENDING
        } else {
            ASCENDING
        }
    }

    companion object {
        @JvmField
        val ASCENDING = OrderComparator(0)

        @JvmField
        val DESCENDING = OrderComparator(1)
    }
}

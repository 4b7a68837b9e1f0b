// Stands in for androidx.navigation.NavOptions: where to pop back to before a navigation.
package androidx.navigation

class NavOptions internal constructor(val popUpToId: Int, val isPopUpToInclusive: Boolean) {
    class Builder {
        private var popUpToId = 0
        private var inclusive = false

        fun setPopUpTo(destinationId: Int, inclusive: Boolean): Builder = apply {
            popUpToId = destinationId
            this.inclusive = inclusive
        }

        fun build(): NavOptions = NavOptions(popUpToId, inclusive)
    }
}

/*
 * Acts as a zero-argument function that returns a different object for the fragment depending on
 * index: the activity's ViewModelStore, its default creation extras, its default factory, or the
 * fragment's own arguments.
 */
package app.parkhere

import com.melvozo.campernight.park_here.ParkHereFragment

import kotlin.jvm.internal.Lambda

class ParkHereStoreProvider(
    private val fragment: ParkHereFragment, private val index: Int
) : Lambda<Any>(0), () -> Any {

    override fun invoke(): Any {
        when (index) {
            // requireActivity throws if the fragment is not attached when invoked.
            0 -> return fragment.requireActivity().viewModelStore
            1 -> return fragment.requireActivity().defaultViewModelCreationExtras
            2 -> return fragment.requireActivity().defaultViewModelProviderFactory
            else -> return fragment.arguments
                ?: throw IllegalStateException("Fragment $fragment has null arguments")

        }
    }
}

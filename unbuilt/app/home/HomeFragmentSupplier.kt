/*
 * Supplies a value on demand, chosen by action. Actions 0 and 3 return the activity's
 * ViewModelStore, 1 and 4 its default creation extras, and 2 and 5 its default factory. Any other
 * action returns the fragment's arguments.
 */
package app.home

import com.melvozo.campernight.home.HomeFragment

class HomeFragmentSupplier(private val fragment: HomeFragment, private val action: Int) : () -> Any {

    override fun invoke(): Any {
        // requireActivity throws if the fragment is not attached, and null arguments throw
        // IllegalStateException.
        return when (action) {
            0 -> fragment.requireActivity().viewModelStore
            1 -> fragment.requireActivity().defaultViewModelCreationExtras
            2 -> fragment.requireActivity().defaultViewModelProviderFactory
            3 -> fragment.requireActivity().viewModelStore
            4 -> fragment.requireActivity().defaultViewModelCreationExtras
            5 -> fragment.requireActivity().defaultViewModelProviderFactory
            else -> fragment.arguments
                ?: throw IllegalStateException("Fragment " + fragment + " has null arguments")
        }
    }
}

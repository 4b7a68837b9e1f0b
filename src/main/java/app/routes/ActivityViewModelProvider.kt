/*
 * Lazily supplies activity-scoped ViewModel pieces to a routes fragment. Each invoke reads the
 * host activity and returns its ViewModelStore, its default creation extras or its default
 * factory, depending on kind.
 */
package app.routes

import com.melvozo.campernight.routes.MyRoutesFragment

class ActivityViewModelProvider(
    private val fragment: MyRoutesFragment,
    private val kind: Int /* 0: viewModelStore */
): () -> Any {
    override fun invoke(): Any {
        // Kinds 0 and 3 return the store, kinds 1 and 4 return the extras, and kind 2 or any other
        // value returns the factory. requireActivity throws if the fragment is not attached when
        // this runs.
        return when (kind) {
            0 -> {
                fragment.requireActivity().viewModelStore
            }
            1 -> {
                fragment.requireActivity().defaultViewModelCreationExtras
            }
            2 -> {
                fragment.requireActivity().defaultViewModelProviderFactory
            }
            3 -> {
                fragment.requireActivity().viewModelStore
            }
            4 -> {
                fragment.requireActivity().defaultViewModelCreationExtras
            }
            else -> {
                fragment.requireActivity().defaultViewModelProviderFactory
            }
        }
    }
}

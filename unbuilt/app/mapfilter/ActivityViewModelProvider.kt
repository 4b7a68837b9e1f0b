/*
 * Supplies one piece of the hosting activity's view model setup, chosen by kind: kinds 0 and 3
 * give its viewModelStore, kinds 1 and 4 its creation extras, and other kinds its provider
 * factory.
 */
package app.mapfilter

import com.melvozo.campernight.filters.MapFilterFragment

class ActivityViewModelProvider(
    val fragment: MapFilterFragment,
    val kind: Int
) : () -> Any {

    /**
     * The fragment must be attached, as requireActivity throws otherwise.
     */
    override fun invoke() = when (kind) {
        0 -> fragment.requireActivity().viewModelStore
        1 -> fragment.requireActivity().defaultViewModelCreationExtras
        2 -> fragment.requireActivity().defaultViewModelProviderFactory
        3 -> fragment.requireActivity().viewModelStore
        4 -> fragment.requireActivity().defaultViewModelCreationExtras
        else -> fragment.requireActivity().defaultViewModelProviderFactory
    }
}

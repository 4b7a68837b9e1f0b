/*
 * Supplies values for the fragment's view-model lookups by action code. These are the activity's
 * store, creation extras or default factory, the fragment itself, or otherwise an
 * EditPlaceViewModelFactory built from the activity's selected place.
 */
package app.placedetails

import com.melvozo.campernight.place_details.edit_place.EditPlace

internal class EditPlaceProviderLambda(
    private val fragment: EditPlace,
    private val action: Int,
) : Function0<Any> {
    override fun invoke(): Any {
        return when (action) {
            0 -> fragment.requireActivity().viewModelStore
            1 -> fragment.requireActivity().defaultViewModelCreationExtras
            2 -> fragment.requireActivity().defaultViewModelProviderFactory
            3 -> fragment
            else -> {
                val application = fragment.requireActivity().application
                val viewModel = fragment.activityViewModel.value
                // Requires a selected place; the !! throws if none is set.
                val value = viewModel.selectedPlace.value!!
                val selected = value.place
                EditPlaceViewModelFactory(application, selected)
            }
        }
    }
}

package app.placedetails

import app.home.PlaceDetailsViewModel
import app.home.SelectedPlace
import com.melvozo.campernight.place_details.edit_place.EditPlace

internal class EditPlaceProviderLambda(
    private val place: EditPlace,
    private val action: Int,
) : Function0<Any> {
    override fun invoke(): Any {
        // Actions 0 to 2 supply activity-scoped ViewModel store, extras and factory; 3 returns the
        // fragment itself.
        return when (action) {
            0 -> place.requireActivity().viewModelStore
            1 -> place.requireActivity().defaultViewModelCreationExtras
            2 -> place.requireActivity().defaultViewModelProviderFactory
            3 -> place
            else -> {
                val application = place.requireActivity().application
                val viewModel = place.activityViewModel.value as PlaceDetailsViewModel
                // Requires a selected place to be present; a null selection throws here.
                val value = viewModel.selectedPlace.value!! as SelectedPlace
                val selected = value.place
                EditPlaceViewModelFactory(application, selected)
            }
        }
    }
}

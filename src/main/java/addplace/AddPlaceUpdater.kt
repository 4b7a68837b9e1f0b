package addplace

import com.melvozo.campernight.add_place.AddPlaceDetails
import com.melvozo.campernight.model.PlaceService
import com.melvozo.campernight.model.PlaceType

/**
 * kind 0 expects a PlaceType and kind 1 or more a Set of PlaceService; a value of the wrong type throws
 * a ClassCastException from the cast.
 */
class AddPlaceUpdater(private val details: AddPlaceDetails, private val kind: Int) : (Any) -> Unit {
    override fun invoke(it: Any) {
        when (kind) {
            0 -> {
                val placeType = it as PlaceType
                with(details) {
                    // Both buttons are rebound every time so exactly one of them shows as
                    // selected.
                    binding!!.parkingButton.bind(PlaceType.PARKING, placeType == PlaceType.PARKING)
                    binding!!.experienceButton.bind(PlaceType.EXPERIENCE, placeType == PlaceType.EXPERIENCE)
                    binding!!.placeTypeDescription.text = context?.resources?.getString(placeType.descriptionResource)
                }
            }
            else -> {
                val set = it as Set<PlaceService>
                // A full refresh is used because any number of services may have changed at once.
                details.servicesAdapter.selection = set.toSet()
                details.servicesAdapter.notifyDataSetChanged()
            }
        }
    }
}

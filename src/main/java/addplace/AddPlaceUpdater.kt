package addplace

import com.melvozo.campernight.add_place.AddPlaceDetails
import com.melvozo.campernight.model.PlaceType
import P6.f_2

/**
 * kind 0 expects a PlaceType and kind 1 or more a Set of String; a value of the wrong type throws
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
                val set = it as Set<String>
                // A full refresh is used because any number of services may have changed at once.
                details.servicesAdapter.selection = f_2.t1(set)
                details.servicesAdapter.notifyDataSetChanged()
            }
        }
    }
}

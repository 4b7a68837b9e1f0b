/*
 * Gathers MyPlacesFragment's callbacks into one Function1, with kind choosing the branch. The list
 * kinds pass places to updatePlaces. The tap kind records the selection in the shared
 * placesViewModel before leaving the screen.
 */
package app.ui.places

import androidx.navigation.fragment.findNavController
import com.melvozo.campernight.model.Contributions
import com.melvozo.campernight.model.Place
import com.melvozo.campernight.my_places.MyPlacesFragment
import com.melvozo.campernight.R

// MyPlacesFragment's callbacks: kinds 0 and 1 show the places (list or contributions); the
// others open the tapped place.
internal class MyPlacesFragmentLambda(val fragment: MyPlacesFragment, val kind: Int)
		: Function1<Any?, Any?> {
	override operator fun invoke(p1: Any?): Any? {
		when(kind) {
			0 -> {
				val list = p1 as List<Place>
				fragment.updatePlaces(list)
			}
			1 -> {
				// A null Contributions, or one whose places is null, skips the update, so the
				// fragment keeps the list it last showed.
				val contributions = p1 as Contributions?
				if(contributions !== null) {
					val list = contributions.places
					if(list != null) {
						fragment.updatePlaces(list)
					}
				}
			}
			else -> {
				val place = p1 as Place
				fragment.placesViewModel.selectPlace(place, true)
				// Pops every destination above homeFragment but keeps homeFragment itself, because
				// inclusive is false. The favourites screen instead goes up only one step.
				fragment.findNavController().popBackStack(R.id.homeFragment, false)
			}
		}
		return Unit
	}
}

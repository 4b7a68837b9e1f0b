/*
 * Serves as FavoritesFragment's callback, with kind choosing the branch inside invoke. The list
 * branch builds a new PhotosAdapter on every call and gives it a new kind-0 instance as the click
 * handler, so a tap on a row comes back into the first branch, which selects the place in the
 * shared view model and leaves the screen.
 */
package app.ui.places

import android.view.View
import app.placedetails.ui.PhotosAdapter
import com.bumptech.glide.Glide
import androidx.navigation.fragment.findNavController
import com.melvozo.campernight.model.Place
import com.melvozo.campernight.my_places.FavoritesFragment

// FavoritesFragment's callbacks: kind 0 opens the tapped place; the others show the list of
// favourites or, when it is empty, the empty view.
internal class FavoritesFragmentLambda(
		val fragment: FavoritesFragment,
		val kind: Int
) : Function1 <Any?, Any?> {
	override operator fun invoke(p1: Any?): Any? {
		when(kind) {
			0 -> {
				val place = p1 as Place
				fragment.placesViewModel.selectPlace(place, true)
				fragment.findNavController().navigateUp()
			}
			else -> {
				val list = p1 as List<Place>
				if(list.isNotEmpty()) {
					// Each binding!! throws if binding is null, so this branch must run only while
					// the fragment's binding is set.
					fragment.binding!!.favoritesList.visibility = View.VISIBLE
					fragment.binding!!.emptyLayout.visibility = View.GONE
					val placeClick = FavoritesFragmentLambda(fragment, 0)
					val glideRequest = Glide.with(fragment)
					val adapter = PhotosAdapter(list, glideRequest, placeClick)
					fragment.binding!!.favoritesList.adapter = adapter
					fragment.binding!!.contentLayout.visibility = View.VISIBLE
				} else {
					fragment.binding!!.favoritesList.visibility = View.GONE
					fragment.binding!!.emptyLayout.visibility = View.VISIBLE
				}
			}
		}
		return Unit
	}
}

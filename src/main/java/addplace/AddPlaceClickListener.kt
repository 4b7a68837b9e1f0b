/*
 * Click handler whose kind picks the action: 0 selects the parking type and 1 the experience type
 * in the shared view model, while any other kind navigates from the details screen to the location
 * step.
 */
package addplace

import android.view.View
import com.melvozo.campernight.R
import com.melvozo.campernight.add_place.AddPlaceDetails
import com.melvozo.campernight.model.PlaceType
import app.navigation.NavigationHelper
import androidx.navigation.ActionOnlyNavDirections

class AddPlaceClickListener(private val details: AddPlaceDetails, private val kind: Int) :  View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> details.viewModel.placeType.value = PlaceType.PARKING
            1 -> details.viewModel.placeType.value = PlaceType.EXPERIENCE
            else -> NavigationHelper.navigate(details, ActionOnlyNavDirections(R.id.addPlaceLocation))
        }
    }
}

/*
 * Reacts to each review-screen state. Loading turns progress on and None turns it off. Error shows
 * a toast, and Some shows a toast, refreshes the place and leaves the screen.
 */
package app.review.ui

import android.widget.Toast
import analytics.Analytics
import androidx.navigation.fragment.findNavController
import com.melvozo.campernight.model.LoadableModel
import com.melvozo.campernight.place_details.review.AddReviewFragment

class ReviewStateObserver(val fragment: AddReviewFragment) : Function1<Any?, Unit>{
    override fun invoke(state: Any?) {
        when( state){
            is LoadableModel.Loading->{fragment.setProgress(true)}
            is LoadableModel.Error->{
                Toast.makeText(fragment.activity, state.messageResourceId, Toast.LENGTH_LONG).show()
            }
            is LoadableModel.Some<*>->{
                // Some carries the string resource id set by the submit, update or delete handler,
                // so it is read back as a Number.
                Toast.makeText(fragment.activity, (state.model as Number).toInt(), Toast.LENGTH_LONG).show()
                val placeDetailsViewModel = fragment.placeDetailsViewModel.value
                val placeId = fragment.args.placeId
                // The place is fetched again and selected, so its card shows the fresh reviews.
                placeDetailsViewModel.fetchPlace(placeId)
                fragment.findNavController().popBackStack()
                // This event is logged for any Some, so a successful update or delete is also
                // recorded as review_added.
                Analytics.logEvent("review_added", emptyMap())
            }

            is LoadableModel.None->{
                fragment.setProgress(false)
            }

            else->{}
        }
    }
}

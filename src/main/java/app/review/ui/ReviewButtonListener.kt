/*
 * Handles the three buttons of the add-review screen, chosen by kind: 0 closes the screen, 1 sends
 * the review, and any other value deletes it. Each path first hides the keyboard. The send and
 * delete paths then set the shared view model's state to Loading and enqueue a request. That
 * request's result handler later writes Some, or Error followed by None, to the same state, and
 * ReviewStateObserver reacts to it.
 */
package app.review.ui

import android.view.View
import androidx.navigation.fragment.findNavController
import com.melvozo.campernight.model.LoadableModel
import com.melvozo.campernight.place_details.review.AddReviewFragment
import com.melvozo.campernight.place_details.review.AddReviewMode

class ReviewButtonListener(val fragment:AddReviewFragment, val kind:Int) :View.OnClickListener{
    override fun onClick(v: View?) {
       when(kind){
           0->{//back
               fragment.hideKeyboard(v!!)
               fragment.findNavController().popBackStack()}
           1->{//submit

                   fragment.hideKeyboard(v!!)
                   val review = fragment.binding!!.reviewInput.editText?.text.toString()
                   // The rating bar's float value is truncated, so 3.5 stars is sent as 3.
                   val rating = fragment.binding!!.ratingBar.rating.toInt()
                   val mode = fragment.args.mode
                   val viewModel = fragment.viewModel
                   when (mode) {
                       AddReviewMode.ADD -> {
                           val model = viewModel.value
                           val placeId = fragment.args.placeId
                           // Loading is set before the call is enqueued, so the observer shows
                           // progress while the request runs.
                           model.state.value = LoadableModel.Loading
                           val handler = SubmitReviewResultHandler(model)
                           model.repository.endpoints.submitReview(placeId, review, rating).enqueue(handler)
                       }

                       AddReviewMode.EDIT -> {
                           val id = fragment.args.reviewId
                           // Without a reviewId, an edit click does nothing: the state does not
                           // change and no request is sent.
                           if(id != null) {
                               val model = viewModel.value
                               model.state.value = LoadableModel.Loading
                               val handler = UpdateReviewResultHandler(model)
                               model.repository.endpoints.updateReview(id, review, rating).enqueue(handler)
                           }
                       }

                       else -> {}
                   }

           }
            else->{//delete

               fragment.hideKeyboard(v!!)
               val id = fragment.args.reviewId
               if(id!=null) {
                   val model = fragment.viewModel.value
                   model.state.value = LoadableModel.Loading
                   val handler = DeleteReviewResultHandler(model)
                   model.repository.endpoints.deleteReview(id).enqueue(handler)
               }
            }
        }
    }
}

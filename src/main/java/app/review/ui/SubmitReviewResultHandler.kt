/*
 * Maps the outcome of a submit-review call onto the review screen's state: success stores the
 * review_submitted string id as Some, and any other result posts an error.
 */
package app.review.ui

import com.melvozo.campernight.R
import com.melvozo.campernight.model.LoadableModel
import com.melvozo.campernight.service.Result

class SubmitReviewResultHandler(val viewModel: ReviewViewModel):Function1<Result<*>, Unit> {
    override fun invoke(result: Result<*>) {
        when(result){
            is Result.Success<*>->{
                viewModel.state.value = LoadableModel.Some(R.string.review_submitted)
            }

            else->{
                viewModel.state.value = LoadableModel.Error(R.string.error_occurred)
                // Setting None right after Error lets the observer show the toast and then hide
                // the progress indicator.
                viewModel.state.value = LoadableModel.None
            }


        }
    }

}

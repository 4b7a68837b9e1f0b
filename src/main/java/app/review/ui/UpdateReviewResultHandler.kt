/*
 * Maps the outcome of an update-review call onto the review screen's state: success stores the
 * review_updated string id as Some, and any other result posts an error.
 */
package app.review.ui

import com.melvozo.campernight.R
import com.melvozo.campernight.model.LoadableModel
import com.melvozo.campernight.service.Result

class UpdateReviewResultHandler(val viewModel: ReviewViewModel):Function1<Result<*>, Unit> {
    override fun invoke(result: Result<*>) {
        when(result){
            is Result.Success<*>->{
                viewModel.state.value = LoadableModel.Some(R.string.review_updated)
            }

            else->{
                viewModel.state.value = LoadableModel.Error(R.string.error_occurred)
                // Setting None straight after Error makes the observer show the error toast and
                // then clear progress.
                viewModel.state.value = LoadableModel.None
            }


        }
    }

}

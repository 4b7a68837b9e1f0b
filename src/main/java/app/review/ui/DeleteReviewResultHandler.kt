/*
 * Maps the outcome of a delete-review call onto the review screen's state: success stores the
 * review_deleted string id as Some, and any other result posts an error.
 */
package app.review.ui

import com.melvozo.campernight.R
import com.melvozo.campernight.model.LoadableModel
import com.melvozo.campernight.service.Result

class DeleteReviewResultHandler(val viewModel: ReviewViewModel):Function1<Result<*>, Unit> {
    override fun invoke(result: Result<*>) {
        when(result){
            is Result.Success<*>->{
                viewModel.state.value = LoadableModel.Some(R.string.review_deleted)
            }

            else->{
                viewModel.state.value = LoadableModel.Error(R.string.error_occurred)
                // None follows Error at once, so the observer shows the error toast and then turns
                // progress off, which leaves the form usable again.
                viewModel.state.value = LoadableModel.None
            }


        }
    }

}

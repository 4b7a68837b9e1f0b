/*
 * One callback type serves several UserReviewsFragment actions, picked by the action number given
 * at construction. Action 0 takes a list of reviews to show. Every other action takes a single
 * review and navigates: to the home screen after requesting the review's place, to the review
 * editor, or to the author's public profile.
 */
package app.userprofile

import androidx.navigation.fragment.findNavController
import app.home.PlaceAddedCallback
import app.home.HomeSelectionHandler
import com.melvozo.campernight.R
import com.melvozo.campernight.model.ContributionsReview
import com.melvozo.campernight.place_details.review.AddReviewMode
import com.melvozo.campernight.user_profile.UserReviewsFragment

class UserReviewsCallback(
    private val fragment: UserReviewsFragment,
    private val action: Int,
) : Function1<Any, Unit> {
    override fun invoke(reviews: Any) {
        when (action) {
            // Unchecked cast: only the list itself is checked, not its elements.
            0 -> fragment.showReviews(
                reviews as List<ContributionsReview>,
            )
            1 -> {
                val review = reviews as ContributionsReview
                val viewModel = fragment.placeDetailsViewModel
                viewModel.placesService.placesEndpoints.fetchPlace(
                    review.placeId,
                ).enqueue(
                    PlaceAddedCallback(
                        viewModel,
                        HomeSelectionHandler(
                            viewModel,
                            3,
                        ),
                    ),
                )
                // With inclusive false, screens above homeFragment are removed and home itself
                // stays.
                fragment.findNavController().popBackStack(
                    R.id.homeFragment,
                    false,
                )
            }
            2 -> {
                // Needs review.place: with no place, the !! throws a NullPointerException before
                // any navigation.
                val review = reviews as ContributionsReview
                UserReviewToAddReviewAction(
                    review.placeId,
                    review.rating,
                    review.description,
                    review.place?.title!!,
                    review.place!!.image,
                    AddReviewMode.EDIT,
                    review.id,
                ).also {
                    fragment.findNavController().navigate(
                        it,
                    )
                }
            }
            else -> {
                // Any action other than 0, 1 and 2 ends here.
                val review = reviews as ContributionsReview
                ReviewToPublicProfileAction(
                    review.userId,
                ).also {
                    fragment.findNavController().navigate(
                        it,
                    )
                }
            }
        }
    }
}

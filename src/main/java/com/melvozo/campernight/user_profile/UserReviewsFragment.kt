/*
 * Shows a list of reviews whose source depends on the visibility navigation argument. For "PUBLIC"
 * it reads once the reviews already held by the activity-scoped UserProfileViewModel. Otherwise it
 * requests the signed-in user's reviews through AccountViewModel's repository and redraws the list
 * on each LiveData emission. onCreateView builds the binding by hand, and onViewCreated, which
 * depends on that binding, picks the source and logs analytics events. showReviews either builds a
 * new adapter over the list or shows the empty text.
 */
package com.melvozo.campernight.user_profile

import analytics.Analytics
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.RecyclerView
import com.melvozo.campernight.R
import com.melvozo.campernight.model.Review
import com.melvozo.campernight.model.ContributionsReview
import databinding.UserReviewsBinding
import app.home.PlaceDetailsViewModel
import params.AddPlaceAnalyticsParams
import androidx.recyclerview.widget.LinearLayoutManager
import app.userprofile.AccountViewModel
import app.userprofile.ReviewsAdapter
import app.userprofile.UserDataCallback
import app.userprofile.UserProfileViewModel
import app.userprofile.UserReviewsCallback
import userprofile.UserReviewsFragmentArgs
import androidx.viewbinding.ViewBindings

/**
 * Lists a user's reviews: those of a public profile or the signed-in user's own.
 */
class UserReviewsFragment : Fragment() {

    /**
     * Set in onCreateView. Every later use asserts it with !!, so those uses need onCreateView to
     * have run.
     */
    var binding: UserReviewsBinding? = null

    private lateinit var reviewsAdapter: ReviewsAdapter
    private val contributionsViewModel: UserProfileViewModel by activityViewModels()
    val placeDetailsViewModel: PlaceDetailsViewModel by activityViewModels()
    private val userViewModel: AccountViewModel by activityViewModels()
    private val args: UserReviewsFragmentArgs by navArgs()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.user_reviews_fragment, container, false)
        val reviewsList = requireChild<RecyclerView>(view, R.id.reviews_list)
        // loading and my_places_content are only checked for presence and are not kept in the
        // binding.
        requireChild<UserProfileLoading>(view, R.id.loading)
        requireChild<LinearLayout>(view, R.id.my_places_content)
        val emptyText = requireChild<TextView>(view, R.id.user_reviews_empty)
        val titleText = requireChild<TextView>(view, R.id.my_places_title)
        // The cast needs the layout root to be a ConstraintLayout; any other root throws
        // ClassCastException.
        val root = view as ConstraintLayout
        binding = UserReviewsBinding(root, reviewsList, emptyText, titleText)
        return root
    }

    // Looks up a view of the inflated layout and fails the same way generated view bindings do
    private inline fun <reified T : View> requireChild(root: View, id: Int): T =
        ViewBindings.findChildViewById<T>(root, id)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // Any other value, including "public" in a different case, takes the own-reviews path.
        val isPublicVisibility = args.visibility == "PUBLIC"
        val analyticsParams = emptyMap<String, Any?>()

        if (isPublicVisibility) {
            binding!!.titleText.text = getString(R.string.public_profile_reviews_added_title)
            // The value is read once. If contributions has no value yet, neither the list nor the
            // empty text changes visibility here.
            contributionsViewModel.contributions.value?.let { showReviews(it.reviews) }
            Analytics.logEvent("my_reviews.screen.view", analyticsParams)
            Analytics.logEvent("public_user_profile.reviews_added.screen.view", analyticsParams)
        } else {
            binding!!.titleText.text = getString(R.string.my_reviews)
            // The reviews are requested first and then observed. Each emission of the user reviews
            // rebuilds the list.
            userViewModel.reviewRepository.endpoints.getUserReviews().enqueue(UserDataCallback(userViewModel))
            // Observing with the view lifecycle owner ties the observer to this view, so a
            // recreated view registers a new observer.
            userViewModel.userReviewsLiveData.observe(this.viewLifecycleOwner) {
                // The emitted value is cast to a list of ContributionsReview. A null value reaches
                // showReviews and shows the empty text.
                showReviews(it as List<ContributionsReview>?)
            }
            Analytics.logEvent("my_reviews.screen.view", analyticsParams)
        }
    }

    /**
     * Null and empty lists are handled alike and show the empty text. Each non-empty call creates
     * a new adapter and layout manager. The adapter receives the signed-in user's id, or null if
     * userLiveData has no value, and three UserReviewsCallback objects that differ only in their
     * number.
     */
    fun showReviews(reviews: List<ContributionsReview>?) {
        if (!reviews.isNullOrEmpty()) {
            binding!!.emptyText.visibility = View.GONE
            binding!!.reviewsList.visibility = View.VISIBLE

            reviewsAdapter = ReviewsAdapter(
                reviews,
                userViewModel.userLiveData.value?.id,
                UserReviewsCallback(this, 1),
                UserReviewsCallback(this, 2),
                UserReviewsCallback(this, 3)
            )

            val recyclerViewLayoutManager =
                LinearLayoutManager(requireContext())
            binding!!.reviewsList.layoutManager = recyclerViewLayoutManager
            binding!!.reviewsList.adapter = reviewsAdapter
        } else {
            binding!!.emptyText.visibility = View.VISIBLE
            binding!!.reviewsList.visibility = View.GONE
        }

    }
}

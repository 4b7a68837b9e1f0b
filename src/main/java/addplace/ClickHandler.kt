/*
 * Routes a view click to one of several actions chosen by kind, using target and args fixed when
 * the listener is built. The list kinds read bindingAdapterPosition and itemViewType only at click
 * time and pass them to an ActionInvoker, so the position matches the adapter's current contents.
 * Kinds 4 and 9 step a review holder's translation state and rebind it. Kind 1 opens add-review or
 * the profile tab, kind 8 opens Instagram, and kind 6 calls the guide adapter directly. A kind
 * with no branch does nothing.
 */
package addplace

import analytics.Analytics
import android.view.View
import app.home.TranslatedText
import app.home.TranslationIdle
import app.home.TranslationLoading
import app.navigation.NavigationHelper
import app.paywall.PayWallProductViewHolder
import app.routes.GuideViewHolder
import app.routes.SelectableGuide
import app.routes.SelectableGuideAdapter
import app.routes.StepViewHolder
import app.placedetails.ui.PhotosAdapter.PhotoViewHolder
import app.parkhere.ActionParkHereFragmentToAddReview
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.melvozo.campernight.R
import com.melvozo.campernight.model.Place
import com.melvozo.campernight.park_here.ParkHereFragment
import com.melvozo.campernight.place_details.review.AddReviewMode
import app.placedetails.ui.ReviewTranslationCallback
import com.melvozo.campernight.model.Review
import com.melvozo.campernight.model.TranslationRequest
import com.melvozo.campernight.model.User
import com.melvozo.campernight.model.ContributionsReview
import com.melvozo.campernight.service.TranslationsEndpoint
import app.userprofile.ReviewViewHolder
import app.userprofile.TranslationResultHandler
import com.melvozo.campernight.user_profile.UserProfileSome
import links.ExternalLinks
import placedetails.PlaceReviewViewHolder
import java.util.Locale

// kind selects which of the shared click actions this listener performs
class ClickHandler(
    val kind: Int,
    val target: Any?,
    val args: Any?
) : View.OnClickListener {
    /**
     * The clicked view is not used; every input comes from the constructor.
     */
    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                val listener = target as ActionInvoker
                val args = args as ServiceViewHolder
                // The position may be NO_POSITION while an adapter update is pending;
                // ActionInvoker kind 0 ignores that case.
                listener.invoke(args.bindingAdapterPosition, args.itemViewType)
            }
            8 -> {
                val user = target as User
                val profileView = args as UserProfileSome
                // A null or empty username opens nothing, but the click is still logged below.
                user.instagram?.let { instagramUsername: String ->
                    if (instagramUsername.isNotEmpty()) {
                        ExternalLinks.openInstagram(
                            profileView.context,
                            instagramUsername
                        )
                    }
                }
                Analytics.logEvent(
                    "user_profile.instagram_button.click",
                    emptyMap()
                )
            }
            1 -> {
                val fragment = args as ParkHereFragment
                (target as Place?)?.let { place: Place ->
                    if (fragment.accountViewModel.value.userLiveData.value != null) {
                        NavigationHelper.navigate(
                            fragment,
                            ActionParkHereFragmentToAddReview(
                                placeId = place.id,
                                placeTitle = place.title,
                                placeImageUrl = place.images.firstOrNull() ?: "",
                                mode = AddReviewMode.ADD
                            )
                        )
                    } else {
                        // This assumes the hosting activity's layout contains
                        // R.id.bottom_nav. Otherwise findViewById returns null and the
                        // assignment throws.
                        fragment.requireActivity()
                            .findViewById<BottomNavigationView>(R.id.bottom_nav).selectedItemId =
                            R.id.navigation_profile
                    }
                }
            }
            2 -> {
                val listener = target as ActionInvoker
                val args = args as PayWallProductViewHolder
                listener.invoke(args.bindingAdapterPosition, args.itemViewType)
            }
            3 -> {
                val listener = target as ActionInvoker
                val args = args as PhotoViewHolder
                listener.invoke(args.bindingAdapterPosition, args.itemViewType)
            }
            4 -> {
                val viewHolder = target as PlaceReviewViewHolder
                val review = args as Review
                // Translation toggles per holder. From idle it sends a request and moves to
                // loading, and from translated it returns to idle. Taps while loading start no new
                // request.
                when (viewHolder.state) {
                    is TranslationIdle -> {
                        // The source text is what the review view currently shows.
                        val text = viewHolder.reviewText.text.toString()
                        Analytics.logEvent("translate_review", emptyMap())
                        viewHolder.state = TranslationLoading
                        // The target language is the device locale's language code, for example de
                        // under a German locale.
                        val language = Locale.getDefault().language
                        val request = TranslationRequest(text, language)
                        // The enqueued response goes to ReviewTranslationCallback, which holds
                        // this holder.
                        val callback = ReviewTranslationCallback(viewHolder)
                        (viewHolder.translationService.endpoint as TranslationsEndpoint).translate(request)
                            .enqueue(callback)
                    }
                    is TranslatedText -> {
                        viewHolder.state = TranslationIdle
                    }
                    is TranslationLoading -> {}
                }
                // Rebinds in every branch after the state change, including a tap that was ignored
                // while loading.
                viewHolder.bind(review)
            }
            9 -> {
                // Same toggle as kind 4, but for a contributions review: it reads descriptionView
                // and replies through TranslationResultHandler.
                val viewHolder = target as ReviewViewHolder
                val review = args as ContributionsReview
                when (viewHolder.state) {
                    is TranslationIdle -> {
                        val text = viewHolder.descriptionView.text.toString()
                        Analytics.logEvent("translate_review", emptyMap())
                        viewHolder.state = TranslationLoading
                        val language = Locale.getDefault().language
                        val request = TranslationRequest(text, language)
                        val callback = TranslationResultHandler(viewHolder)
                        (viewHolder.translationService.endpoint as TranslationsEndpoint).translate(request)
                            .enqueue(callback)
                    }
                    is TranslatedText -> {
                        viewHolder.state = TranslationIdle
                    }
                    is TranslationLoading -> {}
                }
                viewHolder.bind(review)
            }
            5 -> {
                val listener = target as ActionInvoker
                val args = args as StepViewHolder
                listener.invoke(args.bindingAdapterPosition, args.itemViewType)
            }
            6 -> {
                // The guide comes from the SelectableGuide captured when the listener was built,
                // not from a position looked up at click time.
                val adapter = target as SelectableGuideAdapter
                val selectableGuide = args as SelectableGuide
                adapter.onClick(selectableGuide.guide)
            }
            7 -> {
                val listener = target as ActionInvoker
                val args = args as GuideViewHolder
                listener.invoke(args.bindingAdapterPosition, args.itemViewType)
            }
        }
    }

}

/*
 * Tests UserReviewsFragment, reached two ways: the signed-in user's My reviews row on the profile
 * tab and the Reviews added link of a public profile. Places are seeded straight into Backend,
 * while reviews are submitted through RestProvider's reviews endpoints after sign-in, so they
 * belong to the signed-in user. await and waitFor hold the test on the main looper until REST
 * callbacks arrive, and column reads one text view per adapter position, so every row must already
 * be bound. The checks cover the empty state, row contents and order, editing one's own review and
 * translating someone else's.
 */
package com.melvozo.campernight.profile

import android.view.View
import android.widget.RatingBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.Backend
import com.melvozo.campernight.R
import com.melvozo.campernight.home.HomeFragment
import com.melvozo.campernight.home.MainActivity
import com.melvozo.campernight.place_details.review.AddReviewFragment
import com.melvozo.campernight.profile.ProfileScreens.click
import com.melvozo.campernight.profile.ProfileScreens.idle
import com.melvozo.campernight.profile.ProfileScreens.launch
import com.melvozo.campernight.profile.ProfileScreens.openProfileTab
import com.melvozo.campernight.profile.ProfileScreens.openTab
import com.melvozo.campernight.profile.ProfileScreens.shown
import com.melvozo.campernight.profile.ProfileScreens.signIn
import com.melvozo.campernight.profile.ProfileScreens.startBackend
import com.melvozo.campernight.profile.ProfileScreens.text
import com.melvozo.campernight.profile.ProfileScreens.waitFor
import com.melvozo.campernight.service.CallResult
import com.melvozo.campernight.service.RestProvider
import com.melvozo.campernight.service.Result
import com.melvozo.campernight.user_profile.PublicUserProfileFragment
import com.melvozo.campernight.user_profile.UserReviewsFragment
import java.text.DateFormat
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * My reviews from the profile tab and a public profile's Reviews added, with the reviews the backend
 * stand-in holds.
 */
@RunWith(RobolectricTestRunner::class)
class UserReviewsTest {

    /**
     * Starts and resets Backend, so each test sees only the places and reviews it creates.
     */
    @Before
    fun setUp() = startBackend()

    /**
     * Enqueues the call, idles until the callback stores a result and returns its data; an error
     * result fails the test through the cast to Success.
     */
    private fun <T> await(call: CallResult<T>): T {
        var result: Result<T>? = null
        call.enqueue { result = it }
        waitFor { result != null }
        return (result as Result.Success<T>).data
    }

    private fun list(screen: UserReviewsFragment) = screen.requireView().findViewById<RecyclerView>(R.id.reviews_list)

    /** The texts of the shown rows' views with this id. */
    private fun column(screen: UserReviewsFragment, id: Int): List<String> {
        val rows = list(screen)
        // Walks every adapter position and needs a bound view holder at each one; a row that is
        // not laid out gives null and the !! fails.
        return (0 until rows.adapter!!.itemCount).map {
            rows.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(id).text.toString()
        }
    }

    /**
     * Clicks my_reviews_row in whatever fragment is on top, so the profile screen must be shown
     * when this is called.
     */
    private fun openMyReviews(activity: MainActivity): UserReviewsFragment {
        click(shown(activity), R.id.my_reviews_row)
        return shown(activity) as UserReviewsFragment
    }

    @Test
    fun myReviewsListsTheSignedInUsersReviewsOrSaysThereAreNone() {
        val lakeside = Backend.seedPlace("Lakeside", 41.39, 2.15)
        val meadow = Backend.seedPlace("Meadow", 41.41, 2.17)
        val activity = launch()
        signIn(activity, openProfileTab(activity), "Ana Vanlife", "ana@example.com")

        // Before any review exists the empty view shows and the list is hidden.
        var screen = openMyReviews(activity)
        waitFor { screen.requireView().findViewById<View>(R.id.user_reviews_empty).visibility == View.VISIBLE }
        assertEquals("My reviews", text(screen, R.id.my_places_title))
        assertEquals(View.GONE, list(screen).visibility)

        // Both reviews are submitted while signed in, so both are the user's; ratings 4 and 2 are
        // read back from the RatingBars below.
        await(RestProvider.reviewsEndpoints.submitReview(lakeside, "Quiet by the water", 4))
        await(RestProvider.reviewsEndpoints.submitReview(meadow, "Windy at night", 2))
        // Going back and reopening loads the screen again, since the open one was loaded while
        // there were no reviews.
        activity.onBackPressedDispatcher.onBackPressed()
        idle()
        screen = openMyReviews(activity)
        waitFor { list(screen).adapter?.itemCount == 2 }

        assertEquals(View.GONE, screen.requireView().findViewById<View>(R.id.user_reviews_empty).visibility)
        // The expected row order is the order of submission, Lakeside then Meadow.
        assertEquals(listOf("Lakeside", "Meadow"), column(screen, R.id.place_title))
        assertEquals(listOf("Quiet by the water", "Windy at night"), column(screen, R.id.description))
        // Both dates are expected as today in the default locale's date format, so each review
        // must carry the day it was made.
        val today = DateFormat.getDateInstance().format(Date())
        assertEquals(listOf(today, today), column(screen, R.id.date))
        val rows = list(screen)
        assertEquals(listOf(4f, 2f), (0..1).map {
            rows.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<RatingBar>(R.id.rating).rating
        })
    }

    @Test
    fun aReviewEditedFromMyReviewsChangesOnTheServer() {
        val lakeside = Backend.seedPlace("Lakeside", 41.39, 2.15)
        val activity = launch()
        signIn(activity, openProfileTab(activity), "Ana Vanlife", "ana@example.com")
        await(RestProvider.reviewsEndpoints.submitReview(lakeside, "Too noisy", 2))
        val screen = openMyReviews(activity)
        waitFor { list(screen).adapter?.itemCount == 1 }

        // One's own row offers the edit label instead of the translation.
        val row = list(screen).findViewHolderForAdapterPosition(0)!!.itemView
        // For the user's own review status_text is hidden, and owner_label is what opens the edit
        // form.
        assertEquals(View.GONE, row.findViewById<View>(R.id.status_text).visibility)
        row.findViewById<View>(R.id.owner_label).performClick()
        idle()
        // The form opens prefilled with the stored text; binding is nullable, hence !!.
        val form = (shown(activity) as AddReviewFragment).binding!!
        assertEquals("Too noisy", form.reviewInput.editText!!.text.toString())
        form.ratingBar.rating = 3f
        form.reviewInput.editText!!.setText("Noisy at weekends only")
        form.submitButton.performClick()

        // held reads the single review of the single place from Backend on each call, so the waits
        // below see later updates.
        val held = { (Backend.places().single()["reviews"] as List<*>).single() as Map<*, *> }
        waitFor { held()["description"] == "Noisy at weekends only" }
        // The stored rating comes back as a Number, so it is compared as an Int.
        assertEquals(3, (held()["rating"] as Number).toInt())
        // The safe cast lets the wait go on while another screen is still on top, until the
        // reviews screen is back showing the edited text.
        waitFor { (shown(activity) as? UserReviewsFragment)?.let { column(it, R.id.description) } == listOf("Noisy at weekends only") }
    }

    @Test
    fun aPublicProfilesReviewsAddedListsThatUsersReviews() {
        val activity = launch()
        val profile = openProfileTab(activity)
        signIn(activity, profile, "Ben Roads", "ben@example.com")
        // The id Backend gave the signed-in user becomes Meadow's owner, so its created-by link
        // leads to this user's public profile; Cliff top gets no owner.
        val ben = Backend.users().single()["id"] as String
        val meadow = Backend.seedPlace("Meadow", 41.39, 2.15, ownerId = ben)
        val cliff = Backend.seedPlace("Cliff top", 41.41, 2.17)
        // Both reviews are submitted while signed in, so both count for this user although only
        // Meadow is theirs.
        await(RestProvider.reviewsEndpoints.submitReview(meadow, "Green and calm", 5))
        await(RestProvider.reviewsEndpoints.submitReview(cliff, "Great views", 4))
        // Signing out first means the public profile is viewed without this user signed in,
        // matching the translation check below.
        profile.requireView().findViewById<View>(R.id.sign_out_row).performClick()
        waitFor { profile.requireView().findViewById<View>(R.id.none).visibility == View.VISIBLE }

        val home = openTab(activity, R.id.homeFragment) as HomeFragment
        home.mapViewModel.selectPlace(await(RestProvider.placesEndpoints.fetchPlace(meadow)), true)
        idle()
        home.placeDetailsView.binding.createdByLayout.performClick()
        idle()
        val public = shown(activity) as PublicUserProfileFragment
        // A review count of 2 includes the review on the place the user does not own; waiting on
        // it makes sure the profile has loaded.
        waitFor { text(public, R.id.profile_reviews_count) == "2" }
        click(public, R.id.profile_reviews_added)

        val screen = shown(activity) as UserReviewsFragment
        assertEquals("Reviews added", text(screen, R.id.my_places_title))
        assertEquals(listOf("Meadow", "Cliff top"), column(screen, R.id.place_title))
        assertEquals(listOf("Green and calm", "Great views"), column(screen, R.id.description))
        assertEquals(listOf("Ben Roads", "Ben Roads"), column(screen, R.id.user_name))

        // Someone else's row offers the translation, from the backend stand-in.
        list(screen).findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.status_text).performClick()
        // Waits until the second row's description shows the translated text; its status label
        // must then offer Show original.
        waitFor { column(screen, R.id.description)[1] == "[en] Great views" }
        assertEquals("Show original", column(screen, R.id.status_text)[1])
    }
}

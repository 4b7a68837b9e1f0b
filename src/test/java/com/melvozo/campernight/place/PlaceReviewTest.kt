/*
 * Tests of reviews as the place card shows them. Rating on the card opens AddReviewFragment
 * prefilled with the place and stars; the user's own review can be edited or deleted from its row.
 * A second review by the same user is refused and leaves the form open. Another user's review can
 * be translated and switched back. heldReviews reads the Backend's stored reviews of the seeded
 * place, and row returns a laid-out row of the card's ratings list. Reviews that must exist before
 * the card opens are submitted through RestProvider as whichever user signed in last.
 */
package com.melvozo.campernight.place

import android.view.View
import android.widget.RatingBar
import com.melvozo.campernight.home.HomeFragment
import placedetails.PlaceReviewViewHolder
import backend.Backend
import com.melvozo.campernight.R
import com.melvozo.campernight.place.PlaceScreens.await
import com.melvozo.campernight.place.PlaceScreens.home
import com.melvozo.campernight.place.PlaceScreens.idle
import com.melvozo.campernight.place.PlaceScreens.launch
import com.melvozo.campernight.place.PlaceScreens.navHost
import com.melvozo.campernight.place.PlaceScreens.select
import com.melvozo.campernight.place.PlaceScreens.signIn
import com.melvozo.campernight.place.PlaceScreens.top
import com.melvozo.campernight.place.PlaceScreens.waitFor
import com.melvozo.campernight.place_details.review.AddReviewFragment
import com.melvozo.campernight.service.RestProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import java.util.Locale
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/**
 * Reviews from the place card: rate to write one, edit or delete one's own.
 */
@RunWith(RobolectricTestRunner::class)
class PlaceReviewTest {
    private lateinit var lakeside: String

    @Before
    fun seed() {
        PlaceScreens.startBackend()
        lakeside = Backend.seedPlace("Lakeside", 41.39, 2.15)
    }

    /**
     * Each stored review is read as a raw map. single() fails unless exactly one stored place has
     * the seeded id.
     */
    private fun heldReviews(): List<Map<*, *>> =
        (Backend.places().single { it["id"] == lakeside }["reviews"] as List<*>).map { it as Map<*, *> }

    /**
     * The cast fails if the row at this position has not been laid out, because
     * findViewHolderForAdapterPosition then returns null.
     */
    private fun row(home: HomeFragment, position: Int) =
        home.placeDetailsView.binding.ratingsList.findViewHolderForAdapterPosition(position) as PlaceReviewViewHolder

    @Test
    fun ratingOnTheCardWritesAReviewThatTheCardThenShows() {
        val activity = launch()
        signIn(activity)
        val home = home(activity)
        select(home, lakeside)

        // The card's add-review part: its stars start the review.
        val addReview = home.placeDetailsView.binding.addReviewButton
        assertEquals(View.VISIBLE, addReview.visibility)
        // The stars are looked up inside addReviewButton, not through the card's
        // binding.ratingBar.
        val stars = addReview.findViewById<RatingBar>(R.id.ratingBar)
        stars.onRatingBarChangeListener.onRatingChanged(stars, 4f, true)
        idle()

        val screen = top<AddReviewFragment>(activity)
        val form = screen.binding!!
        assertEquals("Lakeside", form.placeTitle.text.toString())
        assertEquals(4f, form.ratingBar.rating)
        // A new review has nothing to delete, and submit stays disabled while the text is empty.
        assertEquals(View.GONE, form.deleteButton.visibility)
        assertFalse(form.submitButton.isEnabled)

        form.reviewInput.editText!!.setText("Quiet spot by the water")
        assertTrue(form.submitButton.isEnabled)
        form.submitButton.performClick()
        waitFor { navHost(activity).navController.currentDestination?.id == R.id.homeFragment }
        // The card only updates after mapViewModel refetches the place with its new review.
        waitFor { home.mapViewModel.selectedPlace.value?.place?.reviews?.isNotEmpty() == true }

        val held = heldReviews().single()
        assertEquals("Quiet spot by the water", held["description"])
        // The rating is read as a Number, because the Backend map may hold it as an Int or as a
        // Double.
        assertEquals(4, (held["rating"] as Number).toInt())
        assertEquals(activity.getString(R.string.review_submitted), ShadowToast.getTextOfLatestToast())
        assertEquals("(1)", home.placeDetailsView.binding.reviewsCountText.text.toString())
        // Once the user has reviewed the place, the card hides its add-review part.
        assertEquals(View.GONE, home.placeDetailsView.binding.addReviewButton.visibility)
    }

    @Test
    fun ownReviewIsEditedThenDeleted() {
        val activity = launch()
        signIn(activity)
        // The review is submitted as the signed-in user before the card is filled, so row 0 is
        // that user's own review.
        await(RestProvider.reviewsEndpoints.submitReview(lakeside, "Too noisy", 2))
        val home = home(activity)
        select(home, lakeside)
        // The user's own review offers no translate button.
        assertEquals(View.GONE, row(home, 0).translateButton.visibility)

        row(home, 0).editButton.performClick()
        idle()
        var form = top<AddReviewFragment>(activity).binding!!
        // The edit form is prefilled with the stored text and shows delete, unlike a new review.
        assertEquals("Too noisy", form.reviewInput.editText!!.text.toString())
        assertEquals(View.VISIBLE, form.deleteButton.visibility)
        form.ratingBar.rating = 3f
        form.reviewInput.editText!!.setText("Noisy at weekends only")
        form.submitButton.performClick()
        // The Backend's copy is polled, so the update is known to be stored before the rating is
        // checked.
        waitFor { heldReviews().singleOrNull()?.get("description") == "Noisy at weekends only" }
        waitFor { navHost(activity).navController.currentDestination?.id == R.id.homeFragment }
        assertEquals(3, (heldReviews().single()["rating"] as Number).toInt())
        assertEquals(activity.getString(R.string.review_updated), ShadowToast.getTextOfLatestToast())

        // The test waits for the refreshed place, so the second edit opens the form with the
        // updated review.
        waitFor { home.mapViewModel.selectedPlace.value?.place?.reviews?.single()?.rating == 3 }
        row(home, 0).editButton.performClick()
        idle()
        form = top<AddReviewFragment>(activity).binding!!
        form.deleteButton.performClick()
        waitFor { navHost(activity).navController.currentDestination?.id == R.id.homeFragment }
        // After the delete, no reviews are stored for the place.
        assertEquals(emptyList<Map<*, *>>(), heldReviews())
        assertEquals(activity.getString(R.string.review_deleted), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aRejectedReviewKeepsTheFormOpenForAnotherTry() {
        val activity = launch()
        signIn(activity)
        // The server takes one review per user and place.
        await(RestProvider.reviewsEndpoints.submitReview(lakeside, "First visit", 5))
        val home = home(activity)
        select(home, lakeside)
        val card = home.placeDetailsView.binding
        // This time the card's binding.ratingBar is used, not the one in addReviewButton. Two
        // stars start a second review by the same user.
        card.ratingBar.onRatingBarChangeListener.onRatingChanged(card.ratingBar, 2f, true)
        idle()

        val form = top<AddReviewFragment>(activity).binding!!
        form.reviewInput.editText!!.setText("Second visit")
        form.submitButton.performClick()
        // Any toast ends the wait. The assertion after it shows that toast is error_occurred.
        waitFor { ShadowToast.getTextOfLatestToast() != null }

        assertEquals(activity.getString(R.string.error_occurred), ShadowToast.getTextOfLatestToast())
        // The refused review keeps the user on addReviewFragment, with its progress hidden and
        // submit enabled again.
        assertEquals(R.id.addReviewFragment, navHost(activity).navController.currentDestination?.id)
        assertEquals(View.GONE, form.progress.visibility)
        assertTrue(form.submitButton.isEnabled)
        assertEquals(listOf("First visit"), heldReviews().map { it["description"] })
    }

    @Test
    fun anotherUsersReviewIsTranslatedAndBackOnTap() {
        val activity = launch()
        // The review is written as user u2 named Ben. The later signIn switches back to the
        // default user, so the review is someone else's.
        signIn(activity, "u2", "Ben")
        await(RestProvider.reviewsEndpoints.submitReview(lakeside, "Muy tranquilo", 5))
        signIn(activity)
        val home = home(activity)
        select(home, lakeside)

        val review = row(home, 0)
        assertEquals("Ben", review.userName.text.toString())
        // Another user's review offers no edit button.
        assertEquals(View.GONE, review.editButton.visibility)
        review.translateButton.performClick()
        waitFor { review.reviewText.text.toString() != "Muy tranquilo" }
        // The translation from the Backend is expected as the text prefixed by the device language
        // in brackets, for example "[en] Muy tranquilo" when the default locale is English.
        assertEquals("[${Locale.getDefault().language}] Muy tranquilo", review.reviewText.text.toString())
        assertEquals(activity.getString(R.string.redo_translation), review.translateButton.text.toString())

        review.translateButton.performClick()
        // The second tap restores the original text immediately, without a network wait, and the
        // label then reads redo_translation.
        assertEquals("Muy tranquilo", review.reviewText.text.toString())
    }
}

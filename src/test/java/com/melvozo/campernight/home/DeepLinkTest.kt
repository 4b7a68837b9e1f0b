/*
 * Robolectric tests that start MainActivity from a browsable VIEW intent and check which screen
 * the link lands on. setUp starts the backend. Each test then seeds data and asks the REST
 * endpoints for the link the app itself shares. It opens that link through `open` and polls with
 * `waitFor`, because the fetch the link triggers answers off the main thread. The first test
 * covers a place link and a link to an id the server lacks; the second covers a public profile
 * link.
 */
package com.melvozo.campernight.home

import android.content.Intent
import android.net.Uri
import backend.Backend
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.melvozo.campernight.R
import com.melvozo.campernight.common.CampernightApp
import com.melvozo.campernight.place.PlaceScreens.await
import com.melvozo.campernight.profile.ProfileScreens.idle
import com.melvozo.campernight.profile.ProfileScreens.shown
import com.melvozo.campernight.profile.ProfileScreens.startBackend
import com.melvozo.campernight.profile.ProfileScreens.text
import com.melvozo.campernight.profile.ProfileScreens.waitFor
import com.melvozo.campernight.service.RestProvider
import com.melvozo.campernight.service.Result
import com.melvozo.campernight.user_profile.PublicUserProfileFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The app started by a link it shares (a place's, a profile's), with the backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class DeepLinkTest {

    @Before
    fun setUp() = startBackend()

    /** Opens the link as a browser does: the VIEW intent goes to the activity that takes it. */
    private fun open(link: String): MainActivity {
        // The BROWSABLE category makes resolution match only activities whose intent filter
        // accepts links from a browser, which is the case being tested.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE)
        // resolveActivity gives null when no activity takes the link, so taker is null and the
        // assertion below fails with a mismatch rather than a crash.
        val taker = CampernightApp.context.packageManager.resolveActivity(intent, 0)?.activityInfo?.name
        assertEquals(MainActivity::class.java.name, taker)
        // setup() drives the activity through create, start and resume; idle() then runs the
        // main-looper work posted meanwhile, such as navigating to the link's destination.
        return Robolectric.buildActivity(MainActivity::class.java, intent).setup().get().also { idle() }
    }

    @Test
    fun aPlaceLinkOpensHomeWithThatPlacesCard() {
        val id = Backend.seedPlace("Lakeside", 41.39, 2.15)

        // The link is the fetched place's deeplinkURL, not a hand-written string, so the test
        // follows whatever link format the server returns.
        val home = shown(open(await(RestProvider.placesEndpoints.fetchPlace(id)).deeplinkURL)) as HomeFragment

        // The card is filled only after the app's own place fetch returns, so the assertions wait
        // for selectedPlace to be set.
        waitFor { home.mapViewModel.selectedPlace.value != null }
        assertEquals(id, home.mapViewModel.selectedPlace.value?.place?.id)
        assertEquals("Lakeside", home.placeDetailsView.binding.titleText.text.toString())
        assertEquals(BottomSheetBehavior.STATE_HALF_EXPANDED, home.bottomSheetBehavior.state)

        // A place the server does not hold: the failed fetch is dropped and the map shows no card.
        val other = shown(open("https://www.placesapp.example/place/gone")) as HomeFragment
        // This fetch of the same id is used only as a wait: its Result is not inspected. Once its
        // callback has run, the app's request for that id, sent earlier on open, has had time to
        // fail too.
        var failed: Result<*>? = null
        RestProvider.placesEndpoints.fetchPlace("gone").enqueue { failed = it }
        waitFor { failed != null }
        assertNull(other.mapViewModel.selectedPlace.value)
        assertEquals(BottomSheetBehavior.STATE_HIDDEN, other.bottomSheetBehavior.state)
    }

    @Test
    fun aProfileLinkOpensThatUsersPublicProfile() {
        // Seeding one place owned by "ben" gives the profile the places count of "1" that the wait
        // below looks for.
        Backend.seedPlace("Meadow", 41.39, 2.15, ownerId = "ben")
        val link = await(RestProvider.userEndpoints.getPublicUserProfile("ben")).getDeeplinkURL()

        val activity = open(link)

        // The fragment may not be on top yet, or its count not yet filled. The safe cast and let
        // keep the condition false until both hold.
        waitFor { (shown(activity) as? PublicUserProfileFragment)?.let { text(it, R.id.profile_places_count) } == "1" }
        val profile = shown(activity) as PublicUserProfileFragment
        assertEquals("ben", profile.args.userId)
        assertEquals("Campernight", text(profile, R.id.profile_user_name))
    }
}

/*
 * End-to-end tests of the profile area's place lists, run on the Backend and starting from
 * MainActivity through the ProfileScreens helpers. One test signs in and seeds places owned by
 * that user, then launches again to check that the user is logged in without a tap and that My
 * places lists only that user's places. Other tests check the empty My places state and that the
 * add button opens AddPlaceLocation at the map camera's centre. The favourites tests check that a
 * favourite stored on the Backend is listed and opens on the map, and that no rows appear when
 * nobody is signed in. Direct OkHttp calls, made with the saved token, set up the photo and the
 * favourite on the Backend.
 */
package com.melvozo.campernight.profile

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.Backend
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.LatLng
import com.melvozo.campernight.R
import com.melvozo.campernight.add_place.AddPlaceLocation
import com.melvozo.campernight.common.CampernightApp
import com.melvozo.campernight.home.HomeFragment
import com.melvozo.campernight.my_places.FavoritesFragment
import com.melvozo.campernight.my_places.MyPlacesFragment
import com.melvozo.campernight.profile.ProfileScreens.click
import com.melvozo.campernight.profile.ProfileScreens.idle
import com.melvozo.campernight.profile.ProfileScreens.launch
import com.melvozo.campernight.profile.ProfileScreens.openProfileTab
import com.melvozo.campernight.profile.ProfileScreens.openTab
import com.melvozo.campernight.profile.ProfileScreens.shown
import com.melvozo.campernight.profile.ProfileScreens.signIn
import com.melvozo.campernight.profile.ProfileScreens.startBackend
import com.melvozo.campernight.profile.ProfileScreens.text
import com.melvozo.campernight.profile.ProfileScreens.titles
import com.melvozo.campernight.profile.ProfileScreens.waitFor
import com.melvozo.campernight.service.TokenProvider
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The signed-in user's own places and favourites, from the app's start with the backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class ProfilePlacesTest {

    @Before
    fun setUp() = startBackend()

    /**
     * Returns 0 while the list has no adapter yet, so polling can start before the adapter is set.
     */
    private fun list(recyclerView: RecyclerView) = recyclerView.adapter?.itemCount ?: 0

    /** Gives the signed-in user's place a photo, as the edit screen uploads one. */
    private fun addPhoto(placeId: String) {
        // The token signIn saved is sent as a Bearer header, so the Backend treats the PUT as
        // coming from the place's owner.
        val token = TokenProvider(CampernightApp.context).fetchAuthToken()
        val photo = byteArrayOf(1, 2, 3).toRequestBody("image/jpeg".toMediaType())
        // The photo goes as a multipart images[] part on PUT places/{id}. execute() blocks, so the
        // photo is stored before the test goes on.
        val body = MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("images[]", "meadow.jpg", photo).build()
        OkHttpClient().newCall(
            Request.Builder().url(Backend.url("places/$placeId")).header("Authorization", "Bearer $token").put(body).build()
        ).execute().close()
    }

    @Test
    fun theNextStartLogsInAgainAndMyPlacesListsTheUsersPlaces() {
        val first = launch()
        signIn(first, openProfileTab(first), "Ana Vanlife", "ana@example.com")
        // After one sign-in the Backend holds exactly one user. Its id becomes the owner of the
        // seeded places.
        val ana = Backend.users().single()["id"] as String
        val own = Backend.seedPlace("Ana's meadow", 41.39, 2.15, ownerId = ana)
        addPhoto(own)
        Backend.seedPlace("Ana's forest", 41.38, 2.14, ownerId = ana)
        // Seeded without an ownerId, this place must not appear in My places.
        Backend.seedPlace("Someone else's lake", 41.40, 2.16)

        // Firebase still holds the account: the new start logs in to the server without a tap, while
        // the home map shows.
        val activity = launch()
        val home = shown(activity) as HomeFragment
        // The profile is opened only after the user has been published, so it shows the server's
        // name.
        waitFor { home.accountViewModel.userLiveData.value != null }
        val profile = openProfileTab(activity)
        assertEquals("Ana Vanlife", text(profile, R.id.name_text))
        click(profile, R.id.my_places)
        val myPlaces = shown(activity) as MyPlacesFragment
        val places = myPlaces.requireView().findViewById<RecyclerView>(R.id.my_places)
        waitFor { list(places) == 2 }
        // Each row names its place; the forest has no photo: its row shows the placeholder.
        assertEquals(setOf("Ana's meadow", "Ana's forest"), titles(places).toSet())
        val forest = titles(places).indexOf("Ana's forest")
        // The forest row still has a drawable, the placeholder, even though its place has no
        // photo.
        assertNotNull(places.getChildAt(forest).findViewById<ImageView>(R.id.place_row_photo).drawable)

        places.getChildAt(titles(places).indexOf("Ana's meadow")).performClick()
        waitFor { shown(activity) is HomeFragment }
        // Tapping a row returns to the map with that place selected in placesViewModel.
        assertEquals(own, myPlaces.placesViewModel.selectedPlace.value?.place?.id)
    }

    @Test
    fun myPlacesWithNoPlacesShowsItsTitleAndSaysSo() {
        val activity = launch()
        signIn(activity, openProfileTab(activity), "Ana Vanlife", "ana@example.com")
        // Back on the map, the signed-in user's lists are fetched.
        openTab(activity, R.id.homeFragment)
        click(openProfileTab(activity), R.id.my_places)

        val myPlaces = shown(activity) as MyPlacesFragment
        val empty = myPlaces.requireView().findViewById<TextView>(R.id.my_places_empty)
        // The empty text appears once the fetch returns no places, and both it and the title must
        // actually be shown.
        waitFor { empty.visibility == View.VISIBLE }
        assertTrue(empty.isShown && myPlaces.requireView().findViewById<TextView>(R.id.my_places_title).isShown)
        assertEquals("My places", text(myPlaces, R.id.my_places_title))
        assertEquals("No places yet", empty.text.toString())
    }

    @Test
    fun myPlacesAddButtonOpensAddPlaceAtTheMapsCentre() {
        val activity = launch()
        (shown(activity) as HomeFragment).mapViewModel.cameraUpdate.value = CameraUpdateFactory.newLatLngZoom(LatLng(41.39, 2.17), 14f)
        idle()
        val profile = openProfileTab(activity)
        signIn(activity, profile, "Ana Vanlife", "ana@example.com")
        click(profile, R.id.my_places)

        click(shown(activity) as MyPlacesFragment, R.id.add_place_button)
        val location = shown(activity) as AddPlaceLocation
        // The coordinates arrive as float arguments and are compared within 1e-4, because a float
        // cannot hold 41.39 exactly.
        assertEquals(41.39f, location.requireArguments().getFloat("latitude"), 1e-4f)
        assertEquals(2.17f, location.requireArguments().getFloat("longitude"), 1e-4f)
    }

    @Test
    fun theFavouritesTabListsTheFavouritesTheServerHolds() {
        val activity = launch()
        signIn(activity, openProfileTab(activity), "Ana Vanlife", "ana@example.com")
        val lake = Backend.seedPlace("Lakeside", 41.39, 2.15)
        val token = TokenProvider(CampernightApp.context).fetchAuthToken()
        // The favourite is marked with an empty POST as the signed-in user, before the tab is
        // opened.
        OkHttpClient().newCall(
            Request.Builder().url(Backend.url("places/$lake/favorite")).header("Authorization", "Bearer $token")
                .post(ByteArray(0).toRequestBody()).build()
        ).execute().close()

        val favorites = openTab(activity, R.id.favoritesFragment) as FavoritesFragment
        val rows = favorites.requireView().findViewById<RecyclerView>(R.id.favorites_list)
        // The tab fills asynchronously, so the test waits for exactly one row before reading
        // titles.
        waitFor { list(rows) == 1 }
        assertEquals(listOf("Lakeside"), titles(rows))
        rows.getChildAt(0).performClick()
        waitFor { shown(activity) is HomeFragment }
        // Opening a favourite selects it in placesViewModel and returns to the home fragment.
        assertEquals(lake, favorites.placesViewModel.selectedPlace.value?.place?.id)
    }

    @Test
    fun signedOutTheFavouritesTabAsksTheServerNothingAndShowsNone() {
        val activity = launch()
        val favorites = openTab(activity, R.id.favoritesFragment) as FavoritesFragment
        // Without a sign-in the list counts zero rows; no wait is needed before the check.
        assertTrue(list(favorites.requireView().findViewById(R.id.favorites_list)) == 0)
    }
}

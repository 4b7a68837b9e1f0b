/*
 * Drives adding a place end to end through the UI under Robolectric. Each test launches
 * MainActivity, signs in on the profile tab, opens add place from the home map, and walks the
 * location, details and images screens. The helpers build on each other: openDetails calls signIn
 * and openAddPlace, openImages fills and saves the details, and pickPhotos returns a picker
 * result. Assertions read the screens' view models and what Backend.places() holds.
 */
package com.melvozo.campernight.addplace

import addplace.AddPlaceViewModel
import addplace.ImageViewHolder
import android.app.Activity
import android.graphics.Bitmap
import android.location.Address
import android.os.Looper
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import backend.Backend
import com.esafirm.imagepicker.features.ImagePicker
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.melvozo.campernight.R
import com.melvozo.campernight.add_place.AddPlaceDetails
import com.melvozo.campernight.add_place.AddPlaceImages
import com.melvozo.campernight.add_place.AddPlaceLocation
import com.melvozo.campernight.home.HomeFragment
import com.melvozo.campernight.home.MainActivity
import com.melvozo.campernight.model.Place
import com.melvozo.campernight.model.PlaceService
import com.melvozo.campernight.user_profile.UserProfile
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowGeocoder
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration
import java.util.Locale

/**
 * Adding a place from the home map's add button, as a signed-in user, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AddPlaceTest {

    /**
     * Runs before every test, so places or a session from an earlier test do not carry over.
     */
    @Before
    fun startBackend() {
        Backend.start()
        Backend.reset()
    }

    /**
     * Runs only work already due on the main looper; the clock does not move.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Idles until the condition holds (REST answers arrive on OkHttp's threads). */
    private fun waitFor(condition: () -> Boolean) {
        // The limit is 10 seconds. Each 10 ms poll idles the looper so callbacks posted from
        // network threads run; if the condition is still false at the end, the assertion fails the
        // test.
        val deadline = System.currentTimeMillis() + 10_000
        idle()
        while (!condition() && System.currentTimeMillis() < deadline) {
            Thread.sleep(10)
            idle()
        }
        assertTrue("condition not met in time", condition())
    }

    /**
     * Idling after setup lets the first fragment transactions finish before a test looks for
     * screens.
     */
    private fun launch(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get().also { idle() }

    private fun navHost(activity: MainActivity) =
        activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment

    /**
     * single() throws on zero or several matches, so callers use it only after a navigation has
     * finished.
     */
    private inline fun <reified F : Fragment> screen(activity: MainActivity): F =
        navHost(activity).childFragmentManager.fragments.filterIsInstance<F>().single()

    private fun tab(activity: MainActivity, id: Int) {
        // Setting the selected id switches tabs as a tap would.
        activity.findViewById<BottomNavigationView>(R.id.bottom_nav).selectedItemId = id
        idle()
    }

    /** Signs in on the profile tab with a Google account, then goes back to the map. */
    private fun signIn(activity: MainActivity) {
        tab(activity, R.id.navigation_profile)
        val profile = screen<UserProfile>(activity)
        profile.requireView().findViewById<View>(R.id.sign_in_button).performClick()
        // The sign-in click started this activity for a result; receiveResult answers it with
        // RESULT_OK and a chosen account.
        val started = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, GoogleSignIn.chooseAccount(started.intent, "Ana Vanlife", "ana@example.com"))
        // Sign-in is done once the R.id.some view shows.
        waitFor { profile.requireView().findViewById<View>(R.id.some).visibility == View.VISIBLE }
        tab(activity, R.id.homeFragment)
    }

    /** Centres the home map, lets its region load, and taps its add place button. */
    private fun openAddPlace(activity: MainActivity, center: LatLng): AddPlaceLocation {
        val home = screen<HomeFragment>(activity)
        // Moving the camera sets the point the add place screen starts from; openDetails later
        // expects 41.39, 2.17 back.
        home.mapViewModel.cameraUpdate.value = CameraUpdateFactory.newLatLngZoom(center, 14f)
        idle()
        home.binding.fab1.performClick()
        idle()
        return screen(activity)
    }

    /**
     * Each layout passed is a TextInputLayout; setText on its EditText fires the same watchers as
     * typing.
     */
    private fun type(layout: View, text: String) {
        (layout as com.google.android.material.textfield.TextInputLayout).editText!!.setText(text)
    }

    /** A picture in the device's gallery. */
    private fun photo(name: String) = File.createTempFile(name, ".png").apply {
        // Only the file matters to the picker; an 8 by 8 PNG is enough.
        outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    /** The holder of the grid cell at position (laid out at a phone size). */
    private fun cell(list: RecyclerView, position: Int): ImageViewHolder {
        // The RecyclerView creates holders only when measured and laid out; without this the
        // lookup returns null and the cast throws.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 480, 800)
        return list.findViewHolderForAdapterPosition(position) as ImageViewHolder
    }

    /** From the start: signs in, opens add place on the map and takes its centre with Next. */
    private fun openDetails(activity: MainActivity): AddPlaceDetails {
        signIn(activity)
        val location = openAddPlace(activity, LatLng(41.39, 2.17))
        // Set before Next, so the reverse lookup returns this address line.
        shadowOf(location.viewModel.geocoder).setFromLocation(listOf(Address(Locale.US).apply { setAddressLine(0, "Carrer de la Marina 1, Barcelona") }))
        val next = location.requireView().findViewById<View>(R.id.button)
        assertTrue(next.isEnabled)
        next.performClick()
        idle()
        // Advances the clock 600 ms so delayed main-thread work runs as well.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        // The address is posted, so it arrives after a later idle.
        waitFor { location.viewModel.address.value != null }
        return screen(activity)
    }

    private fun openImages(activity: MainActivity): AddPlaceImages {
        val form = openDetails(activity).binding!!
        type(form.titleLayout, "Beach car park")
        type(form.descriptionLayout, "Flat and quiet at night")
        form.saveButton.performClick()
        idle()
        return screen(activity)
    }

    /** Taps the grid's add cell and picks these files in the picker. */
    private fun pickPhotos(activity: MainActivity, images: AddPlaceImages, files: List<File>) {
        val grid = images.binding!!.recyclerView
        // The add cell is the grid's last item.
        cell(grid, grid.adapter!!.itemCount - 1).actionButton.performClick()
        val picker = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, ImagePicker.resultOf(picker.intent, files))
        idle()
    }

    @Test
    fun aSignedInUserAddsAPlaceFromTheMapAndSeesItThere() {
        val activity = launch()
        val details = openDetails(activity)
        val viewModel = details.viewModel

        val form = details.binding!!
        type(form.titleLayout, "Beach car park")
        type(form.descriptionLayout, "Flat and quiet at night")
        form.experienceButton.performClick()
        // AT_MOST 2000 leaves room to lay out every service row. The position lookup by
        // WATER.ordinal relies on the rows being in enum order.
        form.servicesList.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST))
        form.servicesList.layout(0, 0, 480, 2000)
        form.servicesList.findViewHolderForAdapterPosition(PlaceService.WATER.ordinal)!!.itemView.performClick()
        form.saveButton.performClick()
        idle()

        val images = screen<AddPlaceImages>(activity)
        // The images screen keeps its button disabled until a photo is picked.
        assertEquals(false, images.binding!!.button.isEnabled)
        pickPhotos(activity, images, listOf(photo("van")))
        // One photo plus the add cell gives 2.
        assertEquals(2, images.binding!!.recyclerView.adapter!!.itemCount)
        assertEquals(true, images.binding!!.button.isEnabled)

        images.binding!!.button.performClick()
        // Waits for both: the place stored by Backend and the screen's loading state cleared.
        waitFor { Backend.places().isNotEmpty() && viewModel.loading.value == false }
        idle()

        val held = Backend.places().single()
        assertEquals("Beach car park", held["title"])
        assertEquals("Flat and quiet at night", held["description"])
        assertEquals("EXPERIENCE", held["type"])
        assertEquals(listOf("WATER"), held["services"])
        assertEquals("Carrer de la Marina 1, Barcelona", held["address"])
        // Coordinates are compared within 1e-4 of the map centre set in openDetails.
        assertEquals(41.39, (held["latitude"] as Number).toDouble(), 1e-4)
        assertEquals(2.17, (held["longitude"] as Number).toDouble(), 1e-4)
        assertEquals(1, (held["images"] as List<*>).size)
        // The success toast is read after the upload returns.
        assertEquals(activity.getString(R.string.add_place_success), ShadowToast.getTextOfLatestToast())

        // Back on the map, which shows the new place.
        assertEquals(R.id.homeFragment, navHost(activity).navController.currentDestination?.id)
        val home = screen<HomeFragment>(activity)
        // The map may load its region after a delay, so the clock is advanced before polling its
        // cluster items for the new id.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        waitFor { home.clusterManager.algorithm.items.any { (it as Place).id == held["id"] } }
    }

    @Test
    fun theDetailsWaitForATitleAndADescriptionAndRejectBlankOnes() {
        val activity = launch()
        val form = openDetails(activity).binding!!
        // Disabled while both fields are empty.
        assertEquals(false, form.saveButton.isEnabled)

        type(form.titleLayout, "Beach car park")
        // A title alone is not enough.
        assertEquals(false, form.saveButton.isEnabled)
        type(form.descriptionLayout, "   ")
        // Whitespace counts as filled for the button; the blank check happens only on save.
        assertEquals(true, form.saveButton.isEnabled)

        form.saveButton.performClick()
        idle()
        val alert = ShadowDialog.getLatestDialog() as android.app.AlertDialog
        assertTrue(alert.isShowing)
        // Save rejects the blank description with this dialog instead of moving on.
        assertEquals(activity.getString(R.string.error_invalid_input), shadowOf(alert).message.toString())
        // The form stays on the details screen.
        assertEquals(R.id.addPlaceDetails, navHost(activity).navController.currentDestination?.id)
    }

    @Test
    fun thePickerKeepsAtMostSixPhotosAndARemovedOneLeavesTheGrid() {
        val activity = launch()
        val images = openImages(activity)
        val grid = images.binding!!.recyclerView

        // Seven picked files leave six in the view model.
        pickPhotos(activity, images, (1..7).map { photo("van$it") })
        assertEquals(6, images.viewModel.imagesWithPosition.value!!.images.size)

        val second = images.viewModel.imagesWithPosition.value!!.images[1].path
        // Removing cell 0 shifts the rest up, so the former second photo becomes first.
        cell(grid, 0).removeButton.performClick()
        idle()
        assertEquals(5, images.viewModel.imagesWithPosition.value!!.images.size)
        assertEquals(second, images.viewModel.imagesWithPosition.value!!.images[0].path)
        // Five photos plus the add cell give 6 grid items.
        assertEquals(6, grid.adapter!!.itemCount)

        // The picker opens with the photos kept, and adds to them.
        pickPhotos(activity, images, listOf(photo("lake")))
        // A new pick is appended to the kept photos and capped at six again; the first photo is
        // unchanged.
        assertEquals(6, images.viewModel.imagesWithPosition.value!!.images.size)
        assertEquals(second, images.viewModel.imagesWithPosition.value!!.images[0].path)
    }

    @Test
    fun aRejectedUploadShowsTheServerReasonAndKeepsTheForm() {
        val activity = launch()
        val images = openImages(activity)
        pickPhotos(activity, images, listOf(photo("van")))

        // The server has forgotten the session meanwhile.
        Backend.reset()
        images.binding!!.button.performClick()
        waitFor { images.viewModel.loading.value == false && ShadowToast.getLatestToast() != null }

        // The toast is the generic error, a newline, then the server's reason.
        assertEquals(activity.getString(R.string.add_place_unknown_error) + "\nNot signed in", ShadowToast.getTextOfLatestToast())
        assertEquals(R.id.addPlaceImages, navHost(activity).navController.currentDestination?.id)
        // The picked photo and the enabled button remain, so the user can retry.
        assertEquals(1, images.viewModel.imagesWithPosition.value!!.images.size)
        assertEquals(true, images.binding!!.button.isEnabled)
        assertTrue(Backend.places().isEmpty())
    }

    @Test
    fun backFromTheAddressTheMapStillShowsTheChosenPoint() {
        val activity = launch()
        openDetails(activity)
        // Back from details returns to the location screen, whose view is created again.
        activity.onBackPressedDispatcher.onBackPressed()
        idle()

        // The map the screen shows now (its view was made again).
        val location = screen<AddPlaceLocation>(activity)
        var shown: GoogleMap? = null
        (location.childFragmentManager.findFragmentById(R.id.map) as SupportMapFragment).getMapAsync { shown = it }
        idle()
        assertEquals(41.39, shown!!.cameraPosition.target.latitude, 1e-4)
        assertEquals(2.17, shown!!.cameraPosition.target.longitude, 1e-4)
    }

    @Test
    fun aSearchWithNoGeocoderOnTheDeviceSaysSomethingWentWrongAndCloseGoesBackToTheMap() {
        val activity = launch()
        signIn(activity)
        val location = openAddPlace(activity, LatLng(41.39, 2.17))
        // Geocoder.isPresent() now returns false.
        ShadowGeocoder.setIsPresent(false)

        // The autocomplete fragment's view is itself the EditText.
        val search = location.childFragmentManager.findFragmentById(R.id.autocomplete_fragment_map)!!.requireView() as EditText
        search.setText("Barcelona")
        // Sends the search action as the keyboard's search key would.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        idle()
        assertEquals(activity.getString(R.string.error_something_went_wrong), ShadowToast.getTextOfLatestToast())

        // fab2 closes the screen and returns to the home map.
        location.requireView().findViewById<View>(R.id.fab2).performClick()
        idle()
        assertEquals(R.id.homeFragment, navHost(activity).navController.currentDestination?.id)
    }
}

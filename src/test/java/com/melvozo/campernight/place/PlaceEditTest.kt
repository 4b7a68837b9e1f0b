/*
 * Tests of the owner's EditPlace form, opened from the card's options menu for a place the
 * signed-in user has just created through RestProvider.placesEndpoints.addPlace. openEditForm
 * launches the app, signs in, adds and selects the place, then reaches EditPlace through the popup
 * menu, returning the activity and the form together. The tests edit the name, type, services and
 * photos, including a photo picked through ImagePicker's result, and then check what the Backend
 * holds. Other tests check when the save button is enabled, that a failed save can be retried, and
 * that a confirmed delete removes the place from the Backend and from the map's lists. Native
 * graphics mode is needed so the picked PNG can be decoded.
 */
package com.melvozo.campernight.place

import addplace.ImageViewHolder
import android.app.Activity
import android.graphics.Bitmap
import android.app.AlertDialog
import android.widget.PopupMenu
import com.esafirm.imagepicker.features.ImagePicker
import java.io.File
import com.melvozo.campernight.home.MainActivity
import backend.Backend
import com.melvozo.campernight.R
import com.melvozo.campernight.model.PlaceService
import com.melvozo.campernight.place.PlaceScreens.await
import com.melvozo.campernight.place.PlaceScreens.home
import com.melvozo.campernight.place.PlaceScreens.idle
import com.melvozo.campernight.place.PlaceScreens.launch
import com.melvozo.campernight.place.PlaceScreens.navHost
import com.melvozo.campernight.place.PlaceScreens.select
import com.melvozo.campernight.place.PlaceScreens.signIn
import com.melvozo.campernight.place.PlaceScreens.top
import com.melvozo.campernight.place.PlaceScreens.waitFor
import com.melvozo.campernight.place_details.edit_place.EditPlace
import com.melvozo.campernight.service.RestProvider
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowPopupMenu
import org.robolectric.shadows.ShadowToast

/**
 * The owner edits a place from its card's options menu.
 */
// Native graphics: the picked photo is decoded from its file, as on a device.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner::class)
class PlaceEditTest {

    @Before
    fun seed() {
        // Only the Backend is reset here. The place is created inside each test by openEditForm,
        // so that its owner is the user who signed in.
        PlaceScreens.startBackend()
    }

    /** The signed-in user's own place, added as the add-place screen sends it. */
    private fun addOwnPlace(): String {
        // Every text field goes as a text/plain part, and the photo goes as one images[] part. The
        // add-place call thus stores one image, which the form shows as the single kept photo.
        val text = "text/plain".toMediaType()
        val photo = MultipartBody.Part.createFormData(
            "images[]", "mill.jpg", byteArrayOf(1, 2, 3).toRequestBody("image/jpeg".toMediaType())
        )
        // await fails with a cast exception if the call does not succeed, so a refused add stops
        // the test right here.
        return await(
            RestProvider.placesEndpoints.addPlace(
                "Old mill".toRequestBody(text), "A stone mill by the river".toRequestBody(text),
                "PARKING".toRequestBody(text), "WATER".toRequestBody(text), "River road".toRequestBody(text),
                "41.39".toRequestBody(text), "2.15".toRequestBody(text), "".toRequestBody(text),
                "".toRequestBody(text), "".toRequestBody(text), listOf(photo)
            )
        ).id
    }

    /** Opens the edit form of the own place the way the card's options menu does. */
    private fun openEditForm(): Pair<MainActivity, EditPlace> {
        val activity = launch()
        signIn(activity)
        val home = home(activity)
        // The place must be added after signIn, because the add call is made with the token that
        // signIn saves.
        select(home, addOwnPlace())

        home.placeDetailsView.binding.optionsButton.performClick()
        val menu: PopupMenu = ShadowPopupMenu.getLatestPopupMenu()
        // The PopupMenu shadow's listener is invoked with the menu_action_add_photo item, which is
        // what opens EditPlace in this code.
        shadowOf(menu).onMenuItemClickListener.onMenuItemClick(menu.menu.findItem(R.id.menu_action_add_photo))
        idle()
        // top needs exactly one EditPlace with a view on the nav host.
        return activity to top<EditPlace>(activity)
    }

    @Test
    fun ownerEditsThePlaceFromTheCardMenu() {
        val (activity, screen) = openEditForm()
        val home = home(activity)
        val id = home.mapViewModel.selectedPlace.value!!.place.id
        val form = screen.binding!!
        assertEquals("Old mill", form.nameInput.editText!!.text.toString())
        // The one photo the add call sent is listed as a kept item, separate from pickedImages.
        assertEquals(1, screen.photoAdapter.items.size)
        form.nameInput.editText!!.setText("Old water mill")
        // Selecting the second type changes the stored type from PARKING to EXPERIENCE, as
        // asserted below.
        form.secondPlaceType.performClick()
        // The services list has one cell per PlaceService, indexed by ordinal. Tapping WIFI adds
        // it to the WATER service that was already stored.
        form.servicesRecyclerView.findViewHolderForAdapterPosition(PlaceService.WIFI.ordinal)!!.itemView.performClick()
        // The grid's add cell opens the picker; the picked photo joins the kept one.
        val grid = form.photosRecyclerView
        (grid.findViewHolderForAdapterPosition(grid.adapter!!.itemCount - 1) as ImageViewHolder).actionButton.performClick()
        // The add cell starts ImagePicker for a result. Its intent is reused to build the result
        // that is fed back.
        val picker = shadowOf(activity).nextStartedActivityForResult
        // A real 8×8 PNG is written to a temp file, so the picked image can be decoded.
        val photo = File.createTempFile("wheel", ".png").apply {
            outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, ImagePicker.resultOf(picker.intent, listOf(photo)))
        idle()
        // The picked file is counted in pickedImages, separately from the one kept item.
        assertEquals(1, screen.photoAdapter.pickedImages.size)
        // The test calls updateSaveButton itself before asserting, so the button reflects the form
        // as it now stands.
        screen.updateSaveButton()
        assertTrue(form.saveButton.isEnabled)
        form.saveButton.performClick()
        // The save returns to the home fragment only once the Backend has answered.
        waitFor { navHost(activity).navController.currentDestination?.id == R.id.homeFragment }

        val held = Backend.places().single { it["id"] == id }
        assertEquals("Old water mill", held["title"])
        assertEquals("EXPERIENCE", held["type"])
        assertEquals(listOf("WATER", "WIFI"), held["services"])
        // Two images are stored: the kept one plus the one picked.
        assertEquals(2, (held["images"] as List<*>).size)
        assertEquals(activity.getString(R.string.place_updated), ShadowToast.getTextOfLatestToast())
        // The card's title updates asynchronously after the save, so the test polls for it.
        waitFor { home.placeDetailsView.binding.titleText.text.toString() == "Old water mill" }
        assertEquals("Old water mill", home.placeDetailsView.binding.titleText.text.toString())
    }

    @Test
    fun aPlaceWithoutPhotosCannotBeSaved() {
        val (_, screen) = openEditForm()
        val form = screen.binding!!
        // With the kept photo and the name from openEditForm, the button starts enabled.
        screen.updateSaveButton()
        assertTrue(form.saveButton.isEnabled)

        // The only photo's remove button: the place would be left without photos.
        val cell = form.photosRecyclerView.findViewHolderForAdapterPosition(0) as ImageViewHolder
        cell.removeButton.performClick()
        idle()

        // Removing the last photo leaves no items, and the button turns disabled without an
        // explicit updateSaveButton call.
        assertEquals(0, screen.photoAdapter.items.size)
        assertFalse(form.saveButton.isEnabled)
    }

    @Test
    fun saveFollowsTheNameAndComesBackAfterARefusedSave() {
        val (_, screen) = openEditForm()
        val form = screen.binding!!
        // Clearing the name disables save, and typing a name enables it again, immediately and
        // without idling.
        form.nameInput.editText!!.setText("")
        assertFalse(form.saveButton.isEnabled)
        form.nameInput.editText!!.setText("Old water mill")
        assertTrue(form.saveButton.isEnabled)

        // The server has forgotten the session meanwhile: the save fails and can be tried again.
        Backend.reset()
        form.saveButton.performClick()
        // loading turns false once the failed call returns. Save must then be enabled again so the
        // user can retry.
        waitFor { screen.editViewModel.loading.value == false }
        assertTrue(form.saveButton.isEnabled)
    }

    @Test
    fun ownerDeletesThePlaceAfterConfirming() {
        val (activity, screen) = openEditForm()
        val home = home(activity)
        val id = home.mapViewModel.selectedPlace.value!!.place.id

        screen.binding!!.deleteButton.performClick()
        val dialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        // The positive button confirms the delete. Nothing is sent to the Backend before that
        // click.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitFor { navHost(activity).navController.currentDestination?.id == R.id.homeFragment }

        // The place must be gone from the Backend, from the selection and from
        // mapViewModel.allPlaces.
        assertTrue(Backend.places().none { it["id"] == id })
        assertEquals(activity.getString(R.string.place_deleted), ShadowToast.getTextOfLatestToast())
        assertEquals(null, home.mapViewModel.selectedPlace.value)
        assertTrue(home.mapViewModel.allPlaces.value!!.none { it.id == id })
    }
}

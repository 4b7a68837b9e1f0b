/*
 * Checks that tapping a photo in the card's strip opens ImageGalleryFragment on that same photo.
 * The fetched place is given three image URLs on the Backend before being selected, so the strip
 * has a known count and order. The gallery's pager must then hold all three photos, with the
 * tapped index as its current item.
 */
package com.melvozo.campernight.place

import app.placedetails.ui.PhotosAdapter
import backend.Backend
import com.melvozo.campernight.place.PlaceScreens.await
import com.melvozo.campernight.place.PlaceScreens.home
import com.melvozo.campernight.place.PlaceScreens.idle
import com.melvozo.campernight.place.PlaceScreens.launch
import com.melvozo.campernight.place.PlaceScreens.top
import com.melvozo.campernight.service.RestProvider
import gallery.ImageGalleryFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The card's photos open full screen at the tapped one.
 */
@RunWith(RobolectricTestRunner::class)
class PlaceGalleryTest {

    @Test
    fun tappingACardPhotoOpensTheGalleryAtThatPhoto() {
        // The Backend is started inside the test, because this class has no @Before.
        PlaceScreens.startBackend()
        val id = Backend.seedPlace("Lakeside", 41.39, 2.15)
        val activity = launch()
        val home = home(activity)
        val photos = listOf(Backend.url("images/a.jpg"), Backend.url("images/b.jpg"), Backend.url("images/c.jpg"))
        // The fetched place is copied with three Backend image URLs and selected the same way
        // PlaceScreens.select does.
        home.mapViewModel.selectPlace(await(RestProvider.placesEndpoints.fetchPlace(id)).copy(images = photos), true)
        idle()

        val strip = home.placeDetailsView.binding.photosList
        (strip.findViewHolderForAdapterPosition(1) as PhotosAdapter.PhotoViewHolder).imageView.performClick()
        idle()

        val pager = top<ImageGalleryFragment>(activity).pager!!
        assertEquals(3, pager.adapter!!.itemCount)
        // The pager holds every photo of the strip, not just the tapped one, and its current index
        // matches the tapped position.
        assertEquals(1, pager.currentItem)
    }
}

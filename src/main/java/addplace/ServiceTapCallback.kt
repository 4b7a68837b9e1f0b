/*
 * Handles an item callback by kind number. A branch can toggle a service in a place's selected
 * set, remove an image or photo at a list position, update the map filter, or report a purchase
 * error. Each branch casts the argument and receiver to the types its kind expects. Collections
 * held in LiveData are changed in place and notifyChanged is then called on that LiveData. Any
 * kind outside 0 to 4 treats the argument as a purchase error.
 */
package addplace

import com.melvozo.campernight.add_place.AddPlaceDetails
import com.melvozo.campernight.filters.MapFilterFragment
import com.melvozo.campernight.model.PlaceService
import com.revenuecat.purchases.PurchasesError
import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.mapfilter.MapFilterToPayWallAction
import app.navigation.NavigationHelper
import app.placedetails.EditPlaceViewModel
import com.melvozo.campernight.place_details.edit_place.EditPlace
import com.melvozo.campernight.filters.ListItem
import com.melvozo.campernight.filters.RatingItem
import com.melvozo.campernight.filters.ServiceItem
import com.melvozo.campernight.filters.TypeItem
import util.notifyChanged

class ServiceTapCallback(private val kind: Int, private val receiver: Any) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                val service = p1 as PlaceService
                val services = (receiver as AddPlaceDetails).viewModel.services
                val set = services.value
                // Toggle: a service already in the set is removed, otherwise it is added. When the
                // set is null, both safe calls do nothing.
                if (set != null && set.contains(service)) {
                    services.value?.remove(service)
                } else {
                    services.value?.add(service)
                }
                // notifyChanged is called even when the set was null and nothing changed.
                services.notifyChanged()
            }
            1 -> {
                val position = p1 as Int
                val vm = receiver as AddPlaceViewModel
                // Images can only be removed while nothing is being uploaded
                if (vm.loading.value == false) {
                    val imagesState = vm.imagesWithPosition
                    val state = imagesState.value
                    if (state != null) {
                        state.images.removeAt(position)
                        // The stored position is reset to null after every removal.
                        state.position = null
                    }
                    imagesState.notifyChanged()
                }
            }
            2 -> {
                val item = p1 as ListItem
                val mapFilter = receiver as MapFilterFragment
                when (item) {
                    is TypeItem -> {
                        val selected = item.selected
                        val placeType = item.type
                        // selected holds the item's state before the tap, so a selected type is
                        // removed and an unselected one added.
                        if (selected) {
                            mapFilter.filterState.placeTypes.remove(placeType)
                        } else {
                            mapFilter.filterState.placeTypes.add(placeType)
                        }
                        val adapter = mapFilter.filterAdapter
                        // The whole item list is rebuilt from filterState and notifyDataSetChanged
                        // redraws every row, not only the tapped one.
                        adapter.dataSet = mapFilter.buildFilterItems()
                        adapter.notifyDataSetChanged()
                    }
                    is ServiceItem -> {
                        val selected = item.selected
                        val service = item.service
                        if (selected) {
                            mapFilter.filterState.services.remove(service)
                        } else {
                            mapFilter.filterState.services.add(service)
                        }
                        val adapter = mapFilter.filterAdapter
                        adapter.dataSet = mapFilter.buildFilterItems()
                        adapter.notifyDataSetChanged()
                    }
                    is RatingItem -> {
                        // A locked rating opens the paywall and leaves the filter unchanged.
                        if (item.locked) {
                            NavigationHelper.navigate(mapFilter, MapFilterToPayWallAction())
                        } else {
                            // Tapping the selected rating clears it; any other rating replaces it,
                            // so at most one rating is ever set.
                            if (item.selected) {
                                mapFilter.filterState.rating = null
                            } else {
                                mapFilter.filterState.rating = item.rating
                            }
                            val adapter = mapFilter.filterAdapter
                            adapter.dataSet = mapFilter.buildFilterItems()
                            adapter.notifyDataSetChanged()
                        }
                    }
                }
            }
            3 -> {
                val position = p1 as Int
                val vm = receiver as EditPlaceViewModel
                if (vm.loading.value == false) {
                    val photoUrls = vm.photoUrls
                    val urls = photoUrls.value
                    // Positions first cover the existing photo URLs, then the newly added images
                    val oldCount: Int = if (urls != null) urls.size else 0
                    // Example: with 3 existing URLs, position 1 removes the second URL, and
                    // position 4 removes images[1].
                    if (position < oldCount) {
                        val currentUrls = photoUrls.value
                        if (currentUrls != null) {
                            val url = currentUrls.get(position)
                            // The URL is recorded in removedPhotoUrls before it is taken out of
                            // the visible list.
                            vm.removedPhotoUrls.add(url)
                            photoUrls.value?.remove(url)
                            photoUrls.notifyChanged()
                        }
                    } else {
                        // The offset maps the shared position onto the picked-images list.
                        val index = position - oldCount
                        val images = vm.images
                        val pickedImages = images.value
                        if (pickedImages != null) {
                            pickedImages.removeAt(index)
                        }
                        // When the images list is null nothing is removed, but observers are still
                        // notified.
                        images.notifyChanged()
                    }
                }
            }
            4 -> {
                val service = p1 as PlaceService
                // Same toggle as kind 0, applied to the edit view model's selected services.
                val services = (receiver as EditPlace).editViewModel.selectedServices
                val set = services.value
                if (set != null && set.contains(service)) {
                    services.value?.remove(service)
                } else {
                    services.value?.add(service)
                }
                services.notifyChanged()
            }
            else -> {
                val error = p1 as PurchasesError
                // The error's text is wrapped in an Exception so Crashlytics can record it as a
                // non-fatal report.
                FirebaseCrashlytics.getInstance().recordException(Exception(error.toString()))
            }
        }
    }
}

package addplace

import com.melvozo.campernight.add_place.AddPlaceDetails
import com.melvozo.campernight.filters.MapFilterFragment
import com.melvozo.campernight.model.PlaceService
import com.melvozo.campernight.place_details.edit_place.EditPlace
import com.revenuecat.purchases.PurchasesError
import crash.CrashReporter
import app.placedetails.EditPlaceViewModel
import app.mapfilter.AddFilterDestination
import app.navigation.NavigationHelper
import unnamed.FilterChange
import unnamed.RatingFilterChange
import unnamed.ServiceItem
import unnamed.TypeItem
import util.LiveDataExtensions

/**
 * kind picks the branch and fixes the type receiver and p1 must have; a mismatch throws
 * ClassCastException.
 */
internal class ServiceTapCallback(private val kind: Int, private val receiver: Any) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                val service = p1 as PlaceService
                val services = (receiver as AddPlaceDetails).viewModel.selectedServices
                val set = services.value
                // Toggle: a service already in the set is removed, any other is added. If the set
                // is null nothing changes, but observers are still notified.
                if (set != null && set.contains(service)) {
                    services.value?.remove(service)
                } else {
                    services.value?.add(service)
                }
                // The set is changed in place, which LiveData does not detect by itself, so
                // observers must be told explicitly.
                LiveDataExtensions.notifyObserver(services)
            }
            1 -> {
                val position = p1 as Int
                val vm = receiver as AddPlaceViewModel
                // Images can only be removed while nothing is being uploaded
                if (vm.loading.value == false) {
                    val sb = vm.imagesWithPosition
                    val v = sb.value as ImagesWithPosition?
                    if (v != null) {
                        // position must be a valid index into images, or removeAt throws.
                        v.images.removeAt(position)
                        v.position = null
                    }
                    LiveDataExtensions.notifyObserver(sb)
                }
            }
            2 -> {
                val type = p1 as FilterChange
                val mapFilter = receiver as MapFilterFragment
                when (type) {
                    is TypeItem -> {
                        val typeItem = type.selected
                        val placeType = type.type
                        // selected means the type is currently on, so this tap turns it off.
                        if (typeItem) {
                            mapFilter.filterState.placeTypes.remove(placeType)
                        } else {
                            mapFilter.filterState.placeTypes.add(placeType)
                        }
                        val adapter = mapFilter.filterAdapter
                        // The list is rebuilt from filterState and fully redrawn, so item
                        // positions may shift.
                        adapter.dataSet = mapFilter.filterItems()
                        adapter.notifyDataSetChanged()
                    }
                    is ServiceItem -> {
                        val serviceItem = type.selected
                        val service = type.service
                        if (serviceItem) {
                            mapFilter.filterState.services.remove(service)
                        } else {
                            mapFilter.filterState.services.add(service)
                        }
                        val adapter = mapFilter.filterAdapter
                        adapter.dataSet = mapFilter.filterItems()
                        adapter.notifyDataSetChanged()
                    }
                    is RatingFilterChange -> {
                        // Navigation takes priority and leaves filterState untouched.
                        if (type.navigate) {
                            NavigationHelper.navigate(mapFilter, AddFilterDestination())
                        } else {
                            // clear wins over any rating carried by the same change.
                            if (type.clear) {
                                mapFilter.filterState.rating = null
                            } else {
                                mapFilter.filterState.rating = type.rating
                            }
                            val adapter = mapFilter.filterAdapter
                            adapter.dataSet = mapFilter.filterItems()
                            adapter.notifyDataSetChanged()
                        }
                    }
                }
            }
            3 -> {
                val position = p1 as Int
                val vm = receiver as EditPlaceViewModel
                if (vm.loading.value == false) {
                    val sb = vm.photoUrls
                    val list = sb.value
                    // Positions first cover the existing photo URLs, then the newly added images
                    val oldCount: Int = if (list != null) list.size else 0
                    // Example: with 3 existing URLs, position 1 removes the second URL, and
                    // position 4 removes newImages[1].
                    if (position < oldCount) {
                        val list2 = sb.value
                        if (list2 != null) {
                            val url = list2.get(position)
                            // A null entry is skipped: nothing is removed and observers are not
                            // notified.
                            if (url != null) {
                                // The URL is recorded as removed before it leaves the visible
                                // list.
                                vm.removedPhotoUrls.add(url)
                                sb.value?.remove(url)
                                LiveDataExtensions.notifyObserver(sb)
                            }
                        }
                    } else {
                        val idx = position - oldCount
                        val sb = vm.newImages
                        val list2 = sb.value
                        if (list2 != null) {
                            list2.removeAt(idx)
                        }
                        // Notified even when newImages is null.
                        LiveDataExtensions.notifyObserver(sb)
                    }
                }
            }
            4 -> {
                val service = p1 as PlaceService
                val services = (receiver as EditPlace).viewModel.selectedServices
                val set = services.value
                if (set != null && set.contains(service)) {
                    services.value?.remove(service)
                } else {
                    services.value?.add(service)
                }
                LiveDataExtensions.notifyObserver(services)
            }
            else -> {
                val error = p1 as PurchasesError
                CrashReporter.getInstance().recordException(Exception(error.toString()))
            }
        }
    }
}

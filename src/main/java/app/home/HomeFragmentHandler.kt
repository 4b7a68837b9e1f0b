/*
 * Turns view-model updates and user actions on the home map screen into changes to the fragment's
 * map, bottom sheet and place-details panel. The single invoke method receives one untyped value,
 * and the constructor's kind decides how that value is cast and handled. Selecting a place (kind
 * 4) fills the details panel and stores the place on placeDetailsView. Translation rendering (kind
 * 8) and the review check then read it back from there. Place actions (kind 11) work instead from
 * mapViewModel.selectedPlace, so they do nothing while no place is selected. Kind 12 builds a
 * premium dialog, and any kind above 12 builds a rating dialog.
 */
package app.home

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.navigation.ActionOnlyNavDirections
import analytics.Analytics
import app.mapfilter.MapFilters
import app.maps.util.MapsUtils
import androidx.appcompat.app.AlertDialog
import app.navigation.NavigationHelper
import app.placedetails.ui.AddReviewAction
import app.placedetails.ui.EditReviewAction
import app.placedetails.ui.OpenGalleryAction
import app.placedetails.ui.OpenRoutesAction
import app.placedetails.ui.OpenUserProfileAction
import app.placedetails.ui.PlaceAction
import app.placedetails.ui.PlaceActions
import app.placedetails.ui.PlaceImage
import app.placedetails.ui.ReviewActionLambda
import addplace.ItemListAdapter
import addplace.ClickHandler2
import app.support.ImageClickHandler
import com.bumptech.glide.Glide
import com.google.android.gms.maps.CameraUpdate
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.button.MaterialButton
import com.melvozo.campernight.R
import com.melvozo.campernight.common.PlaceReviewModel
import com.melvozo.campernight.home.HomeFragment
import com.melvozo.campernight.model.MapRegion
import com.melvozo.campernight.model.Place
import com.melvozo.campernight.model.PlaceType
import com.melvozo.campernight.model.TranslationRequest
import com.melvozo.campernight.model.User
import com.melvozo.campernight.place_details.review.AddReviewMode
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import me.zhanghai.android.materialratingbar.MaterialRatingBar

// Observer and dialog callbacks of HomeFragment; kind selects which one runs.
class HomeFragmentHandler(private val fragment: HomeFragment, private val kind: Int) : (Any?) -> Unit {

    /**
     * The type p1 must have depends on kind. A value of another type makes the cast fail with a
     * ClassCastException. Each branch ends the call after its own work, so exactly one branch runs
     * per invocation.
     */
    public override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                // The cast is nullable. A null state matches none of the comparisons below and
                // leaves the toast as it was.
                val toastState = p1 as ToastState?
                if (toastState == ToastState.HIDDEN) {
                    fragment.binding!!.noPlacesToast.visibility = View.GONE
                } else {
                    if (toastState == ToastState.LOADING) {
                        fragment.binding!!.noPlacesToast.visibility = View.VISIBLE
                        fragment.binding!!.noPlacesToast.text = fragment.getString(R.string.loading)
                    } else {
                        if (toastState == ToastState.NO_PLACES_IN_AREA) {
                            fragment.binding!!.noPlacesToast.visibility = View.VISIBLE
                            fragment.binding!!.noPlacesToast.text =
                                fragment.getString(R.string.no_places_found_in_this_area)
                        } else {
                            // Any state value other than the four checked here also leaves the
                            // toast's visibility and text unchanged.
                            if (toastState == ToastState.NO_PLACES_WITH_FILTERS) {
                                fragment.binding!!.noPlacesToast.visibility = View.VISIBLE
                                fragment.binding!!.noPlacesToast.text = fragment.getString(
                                R.string.no_places_found_within_the_selected_filters_of_this_area
                                )
                            }
                        }
                    }
                }
                return
            }

            1 -> {
                val mapFilterState = p1 as MapFilters
                // The badge shows only when at least one filter entry is set. With entryCount 3 it
                // is visible and reads "3". With 0 it is hidden, although its text is still set to
                // "0".
                fragment.binding!!.filtersCount.visibility =
                    if (mapFilterState.entryCount > 0) View.VISIBLE else View.GONE
                fragment.binding!!.filtersCount.text =
                    java.lang.String.valueOf(mapFilterState.entryCount)
                return
            }

            2 -> {
                // Only a non-null user starts the fetches. A null user, as after signing out,
                // fetches nothing and leaves the lists already held by the view model untouched.
                if (p1 as User? != null) {
                    val viewModel = fragment.mapViewModel
                    // The three requests are enqueued independently, so their replies can arrive
                    // in any order. Each callback receives the view model so it can store its own
                    // result there.
                    viewModel.placesService.placesEndpoints.fetchFavorites()
                        .enqueue(FavoritesResultCallback(null, viewModel))
                    viewModel.placesService.placesEndpoints.fetchMyPlaces()
                        .enqueue(MyPlacesCallback(viewModel))
                    viewModel.routeRepository.endpoints.fetchMyRoutes()
                        .enqueue(MyRoutesCallback(null, viewModel))
                }
                return
            }

            3 -> {
                val places = p1 as Set<Place>?
                val currentPlaces = fragment.clusterManager.algorithm.items.toSet()
                // Clusters are updated by difference, so places present before and after keep
                // their markers and are never removed and re-added. For example, if the current
                // set is {A, B} and the new set is {B, C}, then B is kept, C is added and A is
                // removed.
                // A place now held as another copy (as the backend returned it) replaces the old one.
                val keptPlaces = places!!.filter { place -> currentPlaces.any { it === place } }.toSet()
                val placesToAdd = places.subtract(keptPlaces)
                val placesToRemove = currentPlaces.subtract(keptPlaces)
                // Removals run before additions. A single cluster() call then re-renders the
                // markers once for both changes.
                fragment.clusterManager.removeItems(placesToRemove)
                fragment.clusterManager.addItems(placesToAdd)
                fragment.clusterManager.cluster()
                return
            }

            4 -> {
                // A null selection does nothing here, so the details panel keeps showing the last
                // place it was given.
                val selectedPlace = p1 as SelectedPlace?
                if (selectedPlace != null) {
                    val place = selectedPlace.place
                    val resetZoomLevel = selectedPlace.resetZoomLevel
                    var cameraUpdate: CameraUpdate? = null
                    // With resetZoomLevel true the camera centres on the place at zoom 12. With
                    // false it only recentres and keeps the current zoom.
                    if (resetZoomLevel) {
                        cameraUpdate = CameraUpdateFactory.newLatLngZoom(
                            LatLng(place.position.latitude, place.position.longitude),
                            12f
                        )
                    } else {
                        cameraUpdate = CameraUpdateFactory.newLatLng(
                            LatLng(place.position.latitude, place.position.longitude)
                        )
                    }
                    // The camera is not moved here. The update is stored in the view model's
                    // cameraUpdate value, and the map is moved from there.
                    fragment.mapViewModel.cameraUpdate.value = cameraUpdate
                    (fragment.clusterManager.renderer as PlaceMarkerRenderer).onSelected(place)
                    // The sheet scrolls back to its top and keeps its horizontal offset, so a
                    // newly selected place opens at its header.
                    fragment.binding.sheet.scrollTo(
                    fragment.binding.sheet.getScrollX(),
                    0
                    )

                    val placeDetailsView = fragment.placeDetailsView
                    val user = fragment.accountViewModel.userLiveData.value
                    // This assignment must come before the hasReviewed check at the end of this
                    // branch, which reads placeDetailsView.place. Kind 8 also reads it to render
                    // translations.
                    placeDetailsView.place = place
                    val binding = placeDetailsView.binding
                    // Private camping places hide the public info, the details section and its
                    // divider, and show the private label instead. Every other type gets the
                    // reverse.
                    if (place.type == PlaceType.PRIVATE_CAMPING) {
                        binding.publicInfoLayout.visibility = View.GONE
                        binding.privateCampingLabel.visibility = View.VISIBLE
                        binding.detailsSection.visibility = View.GONE
                        binding.detailsDivider.visibility = View.GONE
                    } else {
                        binding.publicInfoLayout.visibility = View.VISIBLE
                        binding.privateCampingLabel.visibility = View.GONE
                        binding.detailsSection.visibility = View.VISIBLE
                        binding.detailsDivider.visibility = View.VISIBLE
                    }
                    // A fresh reviews adapter is built on each selection so it carries the current
                    // user's id: the author's own review offers edit, the others translate.
                    binding.ratingsList.adapter = ItemListAdapter(
                        place.reviews,
                        user?.id ?: "",
                        ReviewActionLambda(placeDetailsView, 0),
                        ReviewActionLambda(placeDetailsView, 1)
                    )
                    // A new photo click handler is built for each selection and set on the shared
                    // photos adapter.
                    val imageClickHandler = ImageClickHandler(placeDetailsView, 2)
                    val imagesAdapter = placeDetailsView.photosAdapter
                    imagesAdapter.onPhotoClick = imageClickHandler
                    // The favorite and route markings come from the SelectedPlace flags, not from
                    // the Place itself.
                    binding.favoriteButton.setIconResource(
                        if (selectedPlace.isAddedToFavorites) R.drawable.ic_favorite_filled else R.drawable.ic_favorite
                    )
                    // The flag icon and its tint both follow isAddedToRoute: a filled flag in the
                    // primary colour when marked, an outline in gray otherwise.
                    val isMarked = selectedPlace.isAddedToRoute
                    binding.statusIcon.setImageResource(
                        if (isMarked) R.drawable.ic_flag_filled else R.drawable.ic_flag_outline
                    )
                    binding.statusIcon.setColorFilter(
                        if (isMarked) ContextCompat.getColor(placeDetailsView.context, R.color.primary)
                        else ContextCompat.getColor(placeDetailsView.context, R.color.gray)
                    )
                    binding.titleText.text = place.title
                    binding.ratingText.text = place.reviewSummary.rating
                    // The review count is wrapped in brackets, so 7 reviews read "(7)".
                    binding.reviewsCountText.text = "(" + place.reviewSummary.numberOfReviews + ")"
                    // The photo strip is hidden when the place has no images.
                    binding.photosList.visibility = if (place.images.isEmpty()) View.GONE else View.VISIBLE
                    // Only the first image carries the place's emblem.
                    imagesAdapter.photos = place.images.mapIndexed { index, url ->
                        PlaceImage(url, if (index == 0) place.emblem else null)
                    }
                    // The whole list is refreshed, because photos is replaced as a new list rather
                    // than changed item by item.
                    imagesAdapter.notifyDataSetChanged()
                    // The original description goes into timeView. The translation rendering in
                    // kind 8 later swaps it for the translated text and back.
                    binding.timeView.text = place.description
                    // mapImage is hidden on every new selection. This matches the idle translation
                    // state, where kind 8 also hides it.
                    binding.mapImage.visibility = View.GONE
                    // The no-services text and the features list are complementary: exactly one of
                    // them is visible.
                    binding.noServicesText.visibility =
                        if (place.services.isEmpty()) View.VISIBLE else View.GONE
                    binding.featuresList.visibility =
                        if (place.services.isEmpty()) View.GONE else View.VISIBLE
                    val servicesAdapter = placeDetailsView.featureAdapter
                    servicesAdapter.items = place.services
                    servicesAdapter.notifyDataSetChanged()
                    // The website, phone and email rows share the link colour. Each row and its
                    // divider show only when that field is non-null and non-empty. The website row
                    // shows a fixed label, not the URL.
                    val linkColor = ContextCompat.getColor(placeDetailsView.context, R.color.link)
                    val websiteText = binding.websiteText
                    websiteText.text = placeDetailsView.context.getString(R.string.website)
                    websiteText.visibility =
                        if (!place.website.isNullOrEmpty()) View.VISIBLE else View.GONE
                    binding.websiteDivider.visibility =
                        if (!place.website.isNullOrEmpty()) View.VISIBLE else View.GONE
                    websiteText.setTextColor(linkColor)
                    val phoneText = binding.phoneText
                    phoneText.text = place.phone
                    phoneText.visibility = if (!place.phone.isNullOrEmpty()) View.VISIBLE else View.GONE
                    binding.phoneDivider.visibility =
                        if (!place.phone.isNullOrEmpty()) View.VISIBLE else View.GONE
                    phoneText.setTextColor(linkColor)
                    val emailText = binding.emailText
                    emailText.text = place.email
                    emailText.visibility = if (!place.email.isNullOrEmpty()) View.VISIBLE else View.GONE
                    binding.emailDivider.visibility =
                        if (!place.email.isNullOrEmpty()) View.VISIBLE else View.GONE
                    emailText.setTextColor(linkColor)
                    // Partner places show the partner's logo and hide the creator block. All other
                    // places show the creation date and the author's picture and name.
                    if (place.partner != null) {
                        binding.partnerImage.setImageResource(place.partner!!.getImageResource())
                        binding.partnerLayout.visibility = View.VISIBLE
                        binding.createdByLayout.visibility = View.GONE
                    } else {
                        binding.partnerLayout.visibility = View.GONE
                        binding.createdByLayout.visibility = View.VISIBLE
                        val createdOn = placeDetailsView.context.getString(R.string.created_on)
                        // The date shows only day and month in the device's time zone. A place
                        // created on 5 March reads "05/03", followed by the created-on and by
                        // labels.
                        val format = SimpleDateFormat("dd/MM")
                        format.timeZone = TimeZone.getDefault()
                        val createdAt = format.format(place.createdAt)
                        binding.createdAtText.text =
                            createdOn + " " + createdAt + " " + placeDetailsView.context.getString(R.string.by)
                        // The author's profile picture loads into userImage, with a placeholder
                        // shown until it arrives, and is cropped to a circle.
                        Glide.with(placeDetailsView)
                            .load(place.user.profilePicture)
                            .placeholder(R.drawable.ic_profile_placeholder)
                            .circleCrop()
                            .into(binding.userImage)
                        binding.userNameText.text = place.user.name
                    }
                    // Both coordinates are formatted to six decimals, so a latitude of 41.5
                    // becomes "41.500000".
                    binding.coordinatesText.text = "N: " +
                        String.format("%.6f", place.location.latitude) + " E: " +
                        String.format("%.6f", place.location.longitude)
                    // The update date uses DateFormat's default style for the default locale.
                    binding.updatedAtText.text = DateFormat.getDateInstance().format(place.updatedAt)
                    if (place.isReported) {
                        binding.reportedBanner.visibility = View.VISIBLE
                    } else {
                        binding.reportedBanner.visibility = View.GONE
                    }
                    // The options listener is rebuilt for each selection so it carries the current
                    // place and user.
                    binding.optionsButton.setOnClickListener(
                        ClickActionListener(placeDetailsView, place, user, 1)
                    )
                    // This event is logged once per selected place, with no parameters.
                    Analytics.logEvent("place_details.view", emptyMap<String, String>())
                    // The no-reviews text and the ratings list are complementary: exactly one of
                    // them is visible.
                    binding.noReviewsText.visibility =
                        if (place.reviews.isEmpty()) View.VISIBLE else View.GONE
                    binding.ratingsList.visibility =
                        if (place.reviews.isEmpty()) View.GONE else View.VISIBLE
                    // The add-review button is hidden once the user has reviewed this place.
                    val hasReviewed = placeDetailsView.place?.reviews?.any {
                        // A user who is not signed in is compared with an empty id.
                        it.userId == (user?.id ?: "")
                    } ?: false
                    binding.addReviewButton.visibility = if (hasReviewed) View.GONE else View.VISIBLE

                    // Weather is requested for every selection, with the current Plus status
                    // passed along. Kind 10 repeats this call when that status changes.
                    fragment.mapViewModel
                    .fetchWeather(place.location, fragment.accountViewModel.hasPlus())
                    // A counter of opened place details is kept in shared preferences. It is read,
                    // incremented and written back, so a stored 3 becomes 4. apply() saves it
                    // asynchronously.
                    val preferences = fragment.requireActivity()
                    .getSharedPreferences("com.example.campernight.reviews", Context.MODE_PRIVATE)
                    val openPlaceDetailsCount = preferences.getInt("openPlaceDetailsCount", 0)
                    val editor = preferences.edit()
                    editor.putInt("openPlaceDetailsCount", openPlaceDetailsCount + 1)
                    editor.apply()
                }
                return
            }

            5 -> {
                val cameraUpdate = p1 as CameraUpdate
                val googleMap = fragment.map
                // The camera animates over 600 ms, with no callback when it finishes.
                googleMap.animateCamera(cameraUpdate, 600, null)
                return
            }

            6 -> {
                val mapType = p1 as Int?
                fragment.map.mapType = mapType!!
                if (mapType == GoogleMap.MAP_TYPE_NORMAL) {
                    val drawable = ContextCompat.getDrawable(fragment.requireContext(), R.drawable.ic_layers)
                    fragment.binding!!.searchButton.setImageDrawable(drawable)
                } else {
                    val drawable = ContextCompat.getDrawable(fragment.requireContext(), R.drawable.ic_location)
                    fragment.binding!!.searchButton.setImageDrawable(drawable)
                }
                return
            }

            7 -> {
                val bottomSheetState = p1 as Int?
                // Transient states are not pushed back to the bottom sheet.
                if (bottomSheetState != BottomSheetBehavior.STATE_SETTLING
                        && bottomSheetState != BottomSheetBehavior.STATE_DRAGGING
                ) {
                    // The state is pushed to the sheet only when it differs from the sheet's
                    // current state, which avoids redundant setState calls.
                    if ((bottomSheetState == null || bottomSheetState != fragment.bottomSheetBehavior.state)) {
                        fragment.bottomSheetBehavior.setState(bottomSheetState!!)
                    }
                }
                return
            }

            8 -> {
                val placeDetailsView = fragment.placeDetailsView
                // A null state fails this non-null assertion.
                val translationState = (p1 as TranslationState?)!!
                val selectedPlace = placeDetailsView.place
                // Nothing is rendered until kind 4 has set a place on the details view.
                if (selectedPlace != null) {
                    val binding = placeDetailsView.binding
                    // In the idle state the original description is restored, the button offers to
                    // translate, and mapImage is hidden.
                    if (translationState is TranslationIdle) {
                        binding.timeView.setText(selectedPlace.description)
                        binding.distanceView.setText(placeDetailsView.getContext().getString(R.string.translate))
                        binding.mapImage.visibility = View.GONE
                    } else if (translationState is TranslatedText) {
                        binding.timeView.setText(translationState.translation)
                        binding.distanceView.setText(placeDetailsView.getContext().getString(R.string.redo_translation))
                        binding.mapImage.visibility = View.VISIBLE
                    } else if (translationState is TranslationLoading) {
                        binding.distanceView.setText(placeDetailsView.getContext().getString(R.string.loading))
                        binding.mapImage.visibility = View.GONE
                    }
                }
                return
            }

            9 -> {
                val weatherUiState = p1 as WeatherUiState?
                val placeDetailsView = fragment.placeDetailsView
                // A null weather state fails this non-null assertion.
                weatherUiState!!
                // The forecast list is scrolled back to its start before any state is rendered, so
                // a new place never opens mid-list.
                placeDetailsView.binding.repliesList
                .scrollToPosition(0)
                val footerLayout = placeDetailsView.binding.footerLayout
                val repliesList = placeDetailsView.binding.repliesList
                val infoView = placeDetailsView.binding.infoView
                // Each of the four states leaves exactly one of infoView, repliesList and
                // footerLayout visible. Empty and error show infoView with their own message,
                // loading shows the footer, and data shows the list.
                if (weatherUiState is WeatherEmpty) {
                    infoView.text = placeDetailsView.getContext()
                    .getString(R.string.no_weather_data)
                    infoView.visibility = View.VISIBLE
                    repliesList.visibility = View.GONE
                    footerLayout.visibility = View.GONE
                } else if (weatherUiState is WeatherError) {
                    infoView.text = placeDetailsView.getContext().getString(R.string.error_something_went_wrong)
                    infoView.visibility = View.VISIBLE
                    repliesList.visibility = View.GONE
                    footerLayout.visibility = View.GONE
                } else if (weatherUiState is WeatherLoading) {
                    footerLayout.visibility = View.VISIBLE
                    repliesList.visibility = View.GONE
                    infoView.visibility = View.GONE
                } else if (weatherUiState is WeatherState) {
                    // Only the nextDays part of the forecast is shown, and the adapter is
                    // refreshed in full.
                    val weatherForecast = weatherUiState.weatherForecast.nextDays
                    val weatherAdapter = placeDetailsView.forecastAdapter
                    weatherAdapter.items = weatherForecast
                    weatherAdapter.notifyDataSetChanged()
                    repliesList.visibility = View.VISIBLE
                    footerLayout.visibility = View.GONE
                    infoView.visibility = View.GONE
                }
                return
            }

            10 -> {
                val hasPlus = p1 as Boolean?
                val viewModel = fragment.mapViewModel
                // Weather is fetched again only when a place is selected. With no selection, a
                // change in Plus status triggers no request.
                val selectedPlace = viewModel.selectedPlace.value
                if (selectedPlace != null) {
                    val place = selectedPlace.place
                    if (place != null) {
                        // Weather is fetched again only when a place is selected, using the
                        // Plus value as its flag.
                        fragment.mapViewModel.fetchWeather(place.location, hasPlus!!)
                    }
                }
                return
            }

            11 -> {
                // Plain actions are PlaceActions constants and are matched with ==. Actions that
                // carry data, such as a review, rating, index or user id, are matched by class
                // with is.
                val action = p1 as PlaceAction
                val viewModel = fragment.mapViewModel
                val selectedPlace = viewModel.selectedPlace.value
                // With no selected place, every action is ignored.
                if (selectedPlace != null) {
                    // One empty parameter map is shared by all the analytics events below, except
                    // the booking event.
                    val analyticsParams = emptyMap<String, String>()
                    val place = selectedPlace.place
                    if (action == PlaceActions.COPY_COORDINATES) {
                        val clipboard: ClipboardManager =
                            fragment.activity?.getSystemService(
                                Context.CLIPBOARD_SERVICE
                            ) as ClipboardManager

                        // The clip holds the text returned by getCopyCoordinates() under the label
                        // "label".
                        val clip = ClipData.newPlainText(
                            "label",
                            place.getCopyCoordinates())
                        clipboard.setPrimaryClip(clip)
                        Toast.makeText(fragment.activity, R.string.copied, Toast.LENGTH_SHORT)
                        .show()
                        Analytics.logEvent("place_details_copy_coordinates", analyticsParams)
                    } else if (action == PlaceActions.OPEN_NAVIGATION) {
                        // The navigation arguments carry the coordinates and a summary of the
                        // place: its id, its title and its first image, or an empty string when it
                        // has none.
                        NavigationHelper.navigate(
                            fragment,
                            SharePlaceActionArgs(
                                place.location.coordinates,
                                PlaceReviewModel(
                                    place.id,
                                    place.title,
                                    place.images.firstOrNull() ?: ""
                                )
                            )
                        )
                    } else if (action == PlaceActions.SHARE) {
                        // The deeplink is shared as plain text through a system chooser that has
                        // no title.
                        val sendIntent: Intent =
                            Intent()
                                .apply {
                                    setAction(Intent.ACTION_SEND)
                                    setType("text/plain")
                                    putExtra(Intent.EXTRA_TEXT, place.deeplinkURL)
                                }

                        val shareIntent = Intent.createChooser(sendIntent, null)
                        fragment.startActivity(shareIntent)
                        Analytics.logEvent("place_details.share_button.click", analyticsParams)
                    } else if (action == PlaceActions.WEBSITE) {
                        // With no website, nothing opens and nothing is logged. Phone and email
                        // follow the same rule.
                        place.website?.let {
                            fragment.openUrl(it)
                            Analytics.logEvent(
                                "place_details.website.click",
                                analyticsParams
                            )
                        }
                    } else if (action == PlaceActions.PHONE) {
                        place.phone?.let {
                            // Spaces are removed after the scheme is added, so "12 34 56" becomes
                            // "tel:123456".
                            val formattedPhone = ("tel:" + it).replace(" ", "")
                            fragment.openUrl(formattedPhone)
                            Analytics.logEvent("place_details.phone.click", analyticsParams)
                        }
                    } else if (action == PlaceActions.EMAIL) {
                        place.email?.let {
                            fragment.openUrl("mailto:$it")
                            Analytics.logEvent("place_details.email.click", analyticsParams)
                        }
                    } else if (action == PlaceActions.REPORT_ERROR) {
                        // Signed-in users go to the error report. Users who are not signed in are
                        // sent to the profile tab instead.
                        if (fragment.accountViewModel.userLiveData.value != null) {
                            NavigationHelper.navigate(
                                fragment,
                                ReportErrorActionArgs(place.id)
                            )
                        } else {
                            fragment.requireActivity().findViewById<BottomNavigationView>(R.id.bottom_nav)
                            .selectedItemId = R.id.navigation_profile
                        }
                    } else if (action == PlaceActions.SHOW_ANIMATION_OPTIONS) {
                        NavigationHelper.navigate(
                            fragment,
                            ActionOnlyNavDirections(R.id.animationOptionsFragment)
                        )
                    } else if (action == PlaceActions.TRANSLATE) {
                        // Taps toggle the translation. Idle starts a request, a finished
                        // translation returns to idle, and a tap while loading does nothing.
                        val translationState = viewModel.translationState
                        val value = translationState.value
                        if (value is TranslationIdle) {
                            val currentPlace = viewModel.selectedPlace.value
                            if (currentPlace != null) {
                                val description = currentPlace.place.description

                                Analytics.logEvent("translate_place_description", analyticsParams)

                                // The state becomes Loading before the request is sent, so a
                                // second tap while waiting falls into the last branch and starts
                                // no duplicate request.
                                translationState.value = TranslationLoading

                                val myLocale = Locale.getDefault()
                                // The target language is the device locale's language code, for
                                // example "es" for a Spanish locale.
                                val language = myLocale.getLanguage()

                                viewModel.translationRepository.endpoint.translate(
                                    TranslationRequest(
                                        description,
                                        language
                                    )
                                )
                                .enqueue(TranslateCallback(viewModel))
                            }
                        } else if (value is TranslatedText) {
                            // Returning to idle makes kind 8 restore the original description.
                            translationState.value = TranslationIdle
                        } else {
                            val isLoading = value is TranslationLoading
                        }
                    } else if (action == PlaceActions.WIKILOC) {
                        // The URL stays null when no place is selected, and then nothing opens.
                        var wikilocUrl: String? = null
                        val currentPlace = viewModel.selectedPlace.value
                        if (currentPlace != null) {
                            val wikilocPlace = currentPlace.place

                            // The region is centred on the place, with a span of 0.02 in both
                            // directions.
                            val boundingBox = MapRegion(
                                MapRegion.Coordinates(
                                    wikilocPlace.location.latitude,
                                    wikilocPlace.location.longitude
                                ),
                                MapRegion.Span(0.02, 0.02)
                            ).getBoundingBox()

                            // Each placeholder in the template is replaced in turn by one corner
                            // coordinate of the bounding box. The %2C between latitude and
                            // longitude is an encoded comma.
                            wikilocUrl = "https://www.wikiloc.com/openMap?sw=$(southWest.latitude)%2C$(southWest.longitude)&ne=$(northEast.latitude)%2C$(northEast.longitude)".replace(
                                "$(southWest.latitude)",
                                boundingBox.southWest.latitude.toString()
                            ).replace(
                                "$(southWest.longitude)",
                                boundingBox.southWest.longitude.toString()
                            ).replace(
                                "$(northEast.latitude)",
                                boundingBox.northEast.latitude.toString()
                            ).replace(
                                "$(northEast.longitude)",
                                boundingBox.northEast.longitude.toString()
                            )

                            Analytics.logEvent("open_wikiloc", analyticsParams)
                        }
                        wikilocUrl?.let { fragment.openUrl(it) }
                    } else if (action is OpenRoutesAction) {
                        NavigationHelper.navigate(
                            fragment,
                            RoutesManagementActionArgs(place.id)
                        )
                    } else if (action is OpenGalleryAction) {
                        // The gallery opens with all of the place's images and starts at the index
                        // that was tapped.
                        NavigationHelper.navigate(
                            fragment,
                            ImageGalleryActionArgs(
                                place.images.toTypedArray(),
                                action.index
                            )
                        )
                    } else if (action is AddReviewAction) {
                        // Adding a review requires a signed-in user. It passes the tapped rating,
                        // an empty text, ADD mode and no review id. Users who are not signed in
                        // are sent to the profile tab.
                        if (fragment.accountViewModel.userLiveData.value != null) {
                            NavigationHelper.navigate(
                                fragment,
                                AddReviewActionArgs(
                                    place.id,
                                    action.rating,
                                    "",
                                    place.title,
                                    place.images.firstOrNull() ?: "",
                                    AddReviewMode.ADD,
                                    null
                                )
                            )
                        } else {
                            fragment.requireActivity().findViewById<BottomNavigationView>(R.id.bottom_nav)
                            .selectedItemId = R.id.navigation_profile
                        }
                    } else if (action is EditReviewAction) {
                        // Editing fills in the existing rating and text and passes EDIT mode with
                        // the review's id. No sign-in check is made on this path.
                        val review = action.review
                        NavigationHelper.navigate(
                            fragment,
                            AddReviewActionArgs(
                                place.id,
                                review.rating,
                                review.description,
                                place.title,
                                place.images.firstOrNull() ?: "",
                                AddReviewMode.EDIT,
                                review.id
                            )
                        )
                    } else if (action == PlaceActions.WEATHER) {
                        // The weather action always leads to the paywall, with "weather" as its
                        // source.
                        Analytics.logEvent("weather_cta", analyticsParams)
                        NavigationHelper.navigate(
                            fragment,
                            PayWallActionArgs("weather")
                        )
                    } else if (action == PlaceActions.ADD_TO_FAVORITE) {
                        // Plus status is checked before sign-in. Non-Plus users reach the paywall
                        // even when they are not signed in, and only Plus users who are not signed
                        // in are sent to the profile tab.
                        if (fragment.accountViewModel.hasPlus()) {
                            if (fragment.accountViewModel.userLiveData.value != null) {
                                Analytics.logEvent("add_to_favorite", analyticsParams)
                                val favoriteViewModel = fragment.mapViewModel
                                // The favorite request is enqueued, and the preference flag is set
                                // straight away without waiting for the reply.
                                favoriteViewModel.placesService.placesEndpoints.addToFavorite(place.id)
                                    .enqueue(FavoritesFetchCallback(favoriteViewModel))
                                val sharedPreferences = fragment.activity
                                    ?.getSharedPreferences(
                                        "com.example.campernight.reviews",
                                        Context.MODE_PRIVATE
                                    )
                                if (sharedPreferences != null) {
                                    val editor = sharedPreferences.edit()
                                    editor.putBoolean("added_place_to_favorite", true)
                                    editor.apply()
                                }
                            } else {
                                fragment.requireActivity().findViewById<BottomNavigationView>(R.id.bottom_nav)
                                .selectedItemId = R.id.navigation_profile
                            }
                        } else {
                            NavigationHelper.navigate(
                                fragment,
                                PayWallActionArgs("favorite")
                            )
                        }
                    } else if (action == PlaceActions.PARK_HERE) {
                        // Parking here opens the park-here screen and saves the place summary
                        // through MapsUtils. It then clears askForReview on the view model.
                        NavigationHelper.navigate(fragment, ParkHereActionArgs(place))

                        val context = fragment.context
                        val placeId = place.id
                        val placeTitle = place.title
                        val firstImage = place.images.firstOrNull() ?: ""
                        MapsUtils.savePlaceReview(
                        context,
                        PlaceReviewModel(placeId, placeTitle, firstImage)
                        )

                        fragment.mapViewModel.askForReview = false
                    } else if (action == PlaceActions.BOOKING) {
                        // queryParams is null when the place has no partner id, and the booking
                        // event is logged with that null.
                        val queryParams =
                            place.partnerId?.let {
                                mapOf(Pair("partner_place_id", it))
                            }
                        Analytics.logEvent("place_details_booking_button.click", queryParams)
                        val preferences =
                            fragment.requireActivity()
                            .getSharedPreferences(
                                "com.example.campernight.education",
                                Context.MODE_PRIVATE
                            )
                        val hasShownBookingEducation =
                            preferences.getBoolean("showedBookingEducation", false)
                        // While the flag is unset, the tap opens the booking explanation instead
                        // of the booking URL. It is shown once because the flag is saved first.
                        if (!hasShownBookingEducation) {
                            // The booking explanation is shown only once, before the first booking.
                            preferences.edit().putBoolean("showedBookingEducation", true)
                            .apply()
                            NavigationHelper.navigate(
                                fragment,
                                ActionOnlyNavDirections(
                                    R.id.aboutBookingFragment
                                )
                            )
                        } else {
                            // Later taps open the booking URL when the place has one; otherwise
                            // nothing happens.
                            place.bookingUrl?.let { fragment.openUrl(it) }
                        }
                    } else if (action is OpenUserProfileAction) {
                        val userId = action.userId
                        NavigationHelper.navigate(fragment, PublicProfileActionArgs(userId))
                        Analytics.logEvent("place_details.user_profile.click", analyticsParams)
                    }
                }
            }

            12 -> {
                val context = p1 as Context
                // The premium dialog is built from its own layout. The positive and negative
                // buttons each get a listener that holds a reference to the dialog.
                val alertDialog = AlertDialog.Builder(context, R.style.PremiumDialogTheme).create()
                val customPremiumView = fragment.getLayoutInflater().inflate(
                R.layout.premium_alert_custom_view,
                null
                )
                val positiveButton = customPremiumView.findViewById<MaterialButton>(
                R.id._positiveButton
                )
                val negativeButton = customPremiumView.findViewById<MaterialButton>(
                R.id._negativeButton
                )
                alertDialog.setView(customPremiumView)
                positiveButton.setOnClickListener(ClickActionListener(fragment, context, alertDialog, 0))
                negativeButton.setOnClickListener(
                ClickHandler2(
                alertDialog, 3
                )
                )

                // Touching outside the dialog does not close it.
                alertDialog.setCanceledOnTouchOutside(false)
                alertDialog.show()
            }

            else -> {
                // Any kind other than 0 to 12 reaches this branch and builds the rating dialog.
                val context = p1 as Context
                val alertDialog = AlertDialog.Builder(context, R.style.PremiumDialogTheme).create()
                val layout = fragment.getLayoutInflater().inflate(
                R.layout.premium_alert_rate_custom_view,
                null
                )
                val materialRatingBar = layout.findViewById<MaterialRatingBar>(
                R.id.materialRatingBar
                )
                alertDialog.setView(layout)

                // Rating changes go to a listener that holds both the dialog and the fragment.
                materialRatingBar.setOnRatingBarChangeListener(
                ReviewRatingListener(
                alertDialog, fragment
                )
                )

                // As with the premium dialog, touching outside does not close this one.
                alertDialog.setCanceledOnTouchOutside(false)
                alertDialog.show()
            }
        }
    }
}

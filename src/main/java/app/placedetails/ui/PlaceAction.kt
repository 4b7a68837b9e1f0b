/*
 * The requests the place card can send to the home screen. Enum constants carry no data. The data
 * classes and OpenRoutesAction carry what their handler needs: a rating, a review, a photo index
 * or a user id.
 */
package app.placedetails.ui

import com.melvozo.campernight.model.Review

/**
 * What the place card asks the home screen to do.
 */
sealed interface PlaceAction

/**
 * Actions without data are enum constants, so a handler can match each one by identity.
 */
enum class PlaceActions : PlaceAction {
    COPY_COORDINATES, OPEN_NAVIGATION, SHARE, WEBSITE, PHONE, EMAIL, REPORT_ERROR,
    SHOW_ANIMATION_OPTIONS, TRANSLATE, WIKILOC, WEATHER, ADD_TO_FAVORITE, PARK_HERE, BOOKING
}

data class AddReviewAction(val rating: Int) : PlaceAction

data class EditReviewAction(val review: Review) : PlaceAction

data class OpenGalleryAction(val index: Int) : PlaceAction

object OpenRoutesAction : PlaceAction

data class OpenUserProfileAction(val userId: String) : PlaceAction

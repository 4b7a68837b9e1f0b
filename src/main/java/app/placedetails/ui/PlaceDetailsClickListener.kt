/*
 * Turns a click on a place-details control into an action sent to the view's actionListener. The
 * constructor's type code, 0 to 12, picks the action, and any other code sends PHONE.
 */
package app.placedetails.ui

import android.view.HapticFeedbackConstants
import android.view.View
import com.melvozo.campernight.place_details.PlaceDetailsView

// type selects which action of the place details view this click emits
class PlaceDetailsClickListener(
  private val view: PlaceDetailsView,
  private val type: Int
) : View.OnClickListener {
  override fun onClick(v: View) {
    when (type) {
      0 -> view.actionListener?.invoke(PlaceActions.COPY_COORDINATES)
      // The !! throws when place or its userId is null, but only if a listener is set, since the
      // safe call skips the argument otherwise.
      1 -> view.actionListener?.invoke(OpenUserProfileAction(view.place?.userId!!))
      2 -> view.actionListener?.invoke(PlaceActions.OPEN_NAVIGATION)
      3 -> {
        view.actionListener?.invoke(PlaceActions.ADD_TO_FAVORITE)
        // The haptic tick runs even when no listener is set.
        v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
      }
      4 -> view.actionListener?.invoke(PlaceActions.WEATHER)
      5 -> view.actionListener?.invoke(PlaceActions.REPORT_ERROR)
      6 -> view.actionListener?.invoke(PlaceActions.TRANSLATE)
      7 -> view.actionListener?.invoke(OpenGalleryAction(0))
      8 -> view.actionListener?.invoke(PlaceActions.PARK_HERE)
      9 -> view.actionListener?.invoke(PlaceActions.WEBSITE)
      10 -> view.actionListener?.invoke(PlaceActions.BOOKING)
      11 -> view.actionListener?.invoke(PlaceActions.SHARE)
      12 -> view.actionListener?.invoke(PlaceActions.WIKILOC)
      else -> view.actionListener?.invoke(PlaceActions.PHONE)
    }
  }
}

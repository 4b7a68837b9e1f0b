package app.placedetails.ui

import android.view.HapticFeedbackConstants
import android.view.View
import com.melvozo.campernight.place_details.PlaceDetailsView

// type selects which action of the place details view this click emits
class PlaceDetailsClickListener(
  private val view: PlaceDetailsView,
  private val type: Int
) : View.OnClickListener {
  /**
   * Types 0 to 12 map to fixed actions and every other value places a call, so new types must be
   * added before the else branch.
   */
  override fun onClick(v: View) {
    when (type) {
      0 -> view.actionListener?.invoke(JsonCodec.SHOW_PHOTOS)
      // Throws if no place is loaded or it has no user id.
      1 -> view.actionListener?.invoke(OpenUserProfile(view.place?.userId!!))
      2 -> view.actionListener?.invoke(JsonCodec.NAVIGATE)
      // Only the favorite toggle gives haptic feedback.
      3 -> {
        view.actionListener?.invoke(JsonCodec.TOGGLE_FAVORITE)
        v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
      }
      4 -> view.actionListener?.invoke(JsonCodec.SHOW_WEATHER)
      5 -> view.actionListener?.invoke(JsonCodec.REPORT_ERROR)
      6 -> view.actionListener?.invoke(JsonCodec.SHOW_COMMENTS)
      7 -> view.actionListener?.invoke(OpenGallery)
      8 -> view.actionListener?.invoke(JsonCodec.ADD_REVIEW)
      9 -> view.actionListener?.invoke(JsonCodec.OPEN_WEBSITE)
      10 -> view.actionListener?.invoke(JsonCodec.SHOW_ALL_REVIEWS)
      11 -> view.actionListener?.invoke(JsonCodec.SHARE_PLACE)
      12 -> view.actionListener?.invoke(JsonCodec.SHOW_MAP)
      else -> view.actionListener?.invoke(JsonCodec.CALL_PHONE)
    }
  }
}

/*
 * Navigation action from the route details screen to the route editing screen, carrying one Guide.
 * Each read of arguments builds a new Bundle under the key "guide". It uses putParcelable when
 * Guide implements Parcelable, otherwise putSerializable, and throws UnsupportedOperationException
 * if Guide implements neither.
 */
package app.routes

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.melvozo.campernight.R
import com.melvozo.campernight.model.Guide
import java.io.Serializable

data class ActionRouteDetailsFragmentToEditRouteFragment(
  val guide: Guide
) : NavDirections {
  override val actionId: Int get() = R.id.action_routeDetailsFragment_to_editRouteFragment

  @Suppress("CAST_NEVER_SUCCEEDS")
  override val arguments: Bundle get() {
    val result = Bundle()
    if (Parcelable::class.java.isAssignableFrom(Guide::class.java)) {
      result.putParcelable("guide", this.guide as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(Guide::class.java)) {
      result.putSerializable("guide", this.guide as Serializable)
    } else {
      throw UnsupportedOperationException(Guide::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }
}

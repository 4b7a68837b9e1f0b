/*
 * Navigation directions from the routes list to the route details screen, carrying one Guide in
 * the arguments bundle under the key "guide".
 */
package app.routes

import android.os.Bundle
import android.os.Parcelable
import com.melvozo.campernight.R
import com.melvozo.campernight.model.Guide
import java.io.Serializable
import androidx.navigation.NavDirections

class RouteDetailsAction(
  val guide: Guide
) : NavDirections {
  /**
   * Destination id used with the bundle from arguments.
   */
  override val actionId: Int get() = R.id.actionMyRoutesFragmentToRouteDetailsFragment

  @Suppress("CAST_NEVER_SUCCEEDS")
  override val arguments: Bundle get() {
    val result = Bundle()
    // The storage type is chosen from Guide's class at run time, and Parcelable is checked before
    // Serializable. A class implementing neither throws UnsupportedOperationException whenever
    // arguments is read.
    if (Parcelable::class.java.isAssignableFrom(Guide::class.java)) {
      result.putParcelable("guide", this.guide as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(Guide::class.java)) {
      result.putSerializable("guide", this.guide as Serializable)
    } else {
      throw UnsupportedOperationException(Guide::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  /**
   * Equality and hashCode both depend only on the guide, so two actions carrying equal guides are
   * interchangeable.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    // Comparing runtime classes rejects both null and subclasses.
    if (other?.javaClass != javaClass) return false

    other as RouteDetailsAction
    if (guide != other.guide) return false

    return true
  }

  override fun hashCode(): Int {
    return guide.hashCode()
  }

  override fun toString(): String = buildString {
    append("ActionMyRoutesFragmentToRouteDetailsFragment(")
    append("guide=")
    append(guide)
    append(")")
  }
}

/*
 * Navigation action to the paywall success screen, carrying the source string as the only argument
 * in a new Bundle each time.
 */
package app.paywall

import android.os.Bundle
import androidx.navigation.NavDirections
import com.melvozo.campernight.R

data class ActionPayWallFragmentToPayWallSuccessFragment(
  val source: String
) : NavDirections {

  override val actionId = R.id.payWallToSuccessAction

  override val arguments: Bundle
    get() {
      val bundle = Bundle()
      bundle.putString("source", source)
      return bundle
    }

}

/*
 * Supplies objects for AddPlaceImages by kind. Kind 0 wraps the screen's itemTouchCallback in J_2.
 * Kinds 1 and 2 return the host activity's view model store and default creation extras, and any
 * other kind returns its default factory.
 */
package addplace

import androidx.recyclerview.widget.J_2
import com.melvozo.campernight.add_place.AddPlaceImages
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

public final class AddPlaceStoreProvider(val images: AddPlaceImages, val kind: Int) : Lambda<Any>(0), Function0<Any> {
    override fun invoke(): Any {
      when (kind) {
          0 -> {
              return J_2(images.itemTouchCallback)
          }
          1 -> {
              return images.requireActivity().getViewModelStore()
          }
          2 -> {
              return images.requireActivity().getDefaultViewModelCreationExtras()
          }
          else -> {
              return images.requireActivity().getDefaultViewModelProviderFactory()
          }
      }
    }
}

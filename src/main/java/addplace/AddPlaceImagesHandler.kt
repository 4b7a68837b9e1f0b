/*
 * Acts as one of five callbacks for the AddPlaceImages screen, with kind choosing which one. Kinds
 * 0 to 3 react to values handed in: the image list with an optional move, the loading flag, a
 * one-shot UI message, and images just picked. Any other kind fills in an ImagePickerConfig. Image
 * state runs from the view model's imagesWithPosition into the adapter. Picked images (kind 3) are
 * written back into that same value, which the kind 0 branch then renders.
 */
package addplace

import android.widget.Toast
import android.view.View
import androidx.navigation.fragment.findNavController
import com.esafirm.imagepicker.features.ImagePickerConfig
import com.esafirm.imagepicker.features.ImagePickerMode
import com.esafirm.imagepicker.model.Image
import com.melvozo.campernight.add_place.AddPlaceImages
import event.ConsumableEvent
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda
import ui.UiMessage
import util.notifyChanged
import com.melvozo.campernight.R

// kind selects which of the screen's callbacks this instance stands for
public final class AddPlaceImagesHandler(val images: AddPlaceImages, val kind: Int) : Lambda<Any>(1), Function1<Any?, Any> {
    override fun invoke(p1: Any?): Any {
      when (kind) {
          0 -> {
              val state = p1 as ImagesWithPosition
              // A non-null move means only a drag reorder happened, so the adapter is told about
              // that single move and the list is not rebound.
              val move: Move? = state.position
              if (move != null) {
                  images.adapter.notifyItemMoved(move.from, move.to)
              } else {
                  // A null move means the list was replaced. Every image is rebuilt into an
                  // adapter item, so three images give three items, then the whole list and the
                  // save button are refreshed.
                  images.adapter.items = state.images.map { it.toAdapterItem() }
                  images.adapter.notifyDataSetChanged()
                  images.updateSaveButton()
              }
              return Unit
          }
          1 -> {
              val loading = p1 as Boolean?
              images.updateSaveButton()
              val binding = images.binding!!
              // The progress bar is visible while loading is true and gone otherwise. Binding must
              // be non-null here, so this only runs while the view exists.
              binding.progress.visibility = if (loading!!) View.VISIBLE else View.GONE
              return Unit
          }
          2 -> {
              val event = p1 as ConsumableEvent<UiMessage>
              // A null result skips the message entirely.
              var message: UiMessage? = event.getContentIfNotHandled()
              if (message != null) {
                  if (message is Success) {
                      Toast.makeText(images.requireContext(), images.getString(message.resourceId), Toast.LENGTH_LONG).show()
                      // On success the form is reset, and the back stack is popped to
                      // homeFragment, which stays on the stack because inclusive is false.
                      images.viewModel.resetForm()
                      images.findNavController().popBackStack(R.id.homeFragment, false)
                  } else if (message is Failure) {
                      // A failure shows the resource text, then serverMessage on the next line.
                      Toast.makeText(images.requireContext(), images.getString(message.resourceId) + "\n" + message.serverMessage, Toast.LENGTH_LONG).show()
                  }
              }
              return Unit
          }
          3 -> {
              val pickedImages = p1 as List<Image>
              val imagesState = images.viewModel.imagesWithPosition
              var state: ImagesWithPosition? = imagesState.value
              if (state != null) {
                  state.images = pickedImages.toMutableList()
                  // Clearing position makes the kind 0 branch do a full rebind rather than a move.
                  // If the state is null the picked list is dropped, but notifyChanged still runs.
                  state.position = null
              }
              imagesState.notifyChanged()
              return Unit
          }
          else -> {
              var config: ImagePickerConfig = p1 as ImagePickerConfig
              config.mode = ImagePickerMode.MULTIPLE
              config.theme = R.style.ImagePickerTheme
              config.limit = images.viewModel.maxImages
              // Pre-selects the current images, or an empty list when the state is null, and caps
              // the selection at maxImages.
              config.selectedImages = images.viewModel.imagesWithPosition.value?.images.orEmpty()
              return Unit
          }
      }
    }
}

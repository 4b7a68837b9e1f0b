/*
 * One callback serves two AddRouteFragment observers, chosen by kind: kind 0 receives the loading
 * flag and any other kind receives one-shot UI messages. The loading flag refreshes the submit
 * button and toggles the progress indicator. A Success message toasts and leaves the screen, and a
 * Failure toasts the localized text with the server's message beneath it.
 */
package app.routes

import android.view.View
import android.widget.Toast
import androidx.navigation.fragment.findNavController
import com.melvozo.campernight.routes.AddRouteFragment
import event.ConsumableEvent
import ui.UiMessage
import addplace.Failure
import addplace.Success

class AddRouteFragmentHandler(
    private val fragment: AddRouteFragment,
    private val kind: Int
) : (Any?) -> Unit {
    override fun invoke(event: Any?) {
        when (this.kind) {
            0 -> {
                AddRouteFragment.updateSubmitButton(fragment)
                // binding is asserted non-null, so this may run only while the fragment's view
                // exists, and the event must be a Boolean.
                fragment.binding!!.progressIndicator.visibility = if ((event as Boolean)) View.VISIBLE else View.GONE
            }
            else -> {
                val consumableEvent = event as ConsumableEvent<UiMessage>
                val message = consumableEvent.getContentIfNotHandled()

                message?.let {
                    when (it) {
                        is Success -> {
                            Toast.makeText(
                                fragment.requireContext(),
                                fragment.getString(it.resourceId),
                                Toast.LENGTH_LONG
                            ).show()
                            // Popping the back stack leaves the add screen only after success; a
                            // failure keeps the user on it with the form as it was.
                            fragment.findNavController().popBackStack()
                        }
                        is Failure -> {
                            val msg = fragment.getString(it.resourceId) + "\n" + it.serverMessage
                            Toast.makeText(
                                fragment.requireContext(),
                                msg,
                                Toast.LENGTH_LONG
                            ).show()
                        }
                    }
                }
            }
        }
    }
}

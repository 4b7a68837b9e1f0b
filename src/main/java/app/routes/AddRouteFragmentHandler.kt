package app.routes

import android.view.View
import android.widget.Toast
import com.bumptech.glide.c_2
import com.melvozo.campernight.routes.AddRouteFragment
import events.ConsumableEvent
import messages.UiMessage
import addplace.FailureMessage
import addplace.SuccessMessage

class AddRouteFragmentHandler(
    private val fragment: AddRouteFragment,
    private val kind: Int
) : (Any?) -> Unit {
    /**
     * The kind fixed at construction decides how the event is read: 0 expects a Boolean loading
     * flag, anything else a ConsumableEvent of UiMessage.
     */
    override fun invoke(event: Any?) {
        when (this.kind) {
            0 -> {
                fragment.refreshViews()
                // The cast throws if a kind-0 handler is given anything but a Boolean.
                fragment.binding!!.progress.visibility = if ((event as Boolean)) View.VISIBLE else View.GONE
            }
            else -> {
                val consumableEvent = event as ConsumableEvent<UiMessage>
                // Marking the event handled before reading it means a redelivered event, such as
                // after a configuration change, shows no second toast.
                val message = if (consumableEvent.handled) {
                    null
                } else {
                    consumableEvent.handled = true
                    consumableEvent.content
                }

                message?.let {
                    when (it) {
                        is SuccessMessage -> {
                            Toast.makeText(
                                fragment.requireContext(),
                                fragment.getString(it.resourceId),
                                Toast.LENGTH_LONG
                            ).show()
                            // Only success navigates away; a failure keeps the user on the form so
                            // they can retry.
                            c_2.i(fragment).m()
                        }
                        is FailureMessage -> {
                            // The server text goes on its own line under the localized headline.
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

/*
 * Error message for the UI, pairing a string resource with server text.
 */
package addplace

import androidx.annotation.StringRes
import ui.UiMessage

data class Failure(
    @param:StringRes @field:StringRes val resourceId: Int,
    val serverMessage: String
) :
    UiMessage()

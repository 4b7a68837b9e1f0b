/*
 * Success message for the UI, carrying only a string resource.
 */
package addplace

import androidx.annotation.StringRes
import ui.UiMessage

data class Success(@param:StringRes @field:StringRes val resourceId: Int) : UiMessage()

/*
 * Keeps the save button enabled only while both fields have text: kind 0 watches the title and any
 * other kind the description. Each change updates that field's empty flag on the shared details
 * screen before both flags are checked.
 */
package addplace

import android.text.Editable
import android.text.TextWatcher
import com.melvozo.campernight.add_place.AddPlaceDetails

class AddPlaceTextWatcher (private val details: AddPlaceDetails, private val kind: Int): TextWatcher {
    override fun afterTextChanged(s: Editable?) {
        when (kind) {
            0 -> {
                details.titleEmpty = s.toString().isEmpty()
                details.binding!!.saveButton.isEnabled = !details.titleEmpty && !details.descriptionEmpty
            }
            else -> {
                details.descriptionEmpty = s.toString().isEmpty()
                details.binding!!.saveButton.isEnabled = !details.titleEmpty && !details.descriptionEmpty
            }
        }
    }

    /**
     * Nothing happens before or during a change; only afterTextChanged acts.
     */
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        when (kind) {
            0 -> {}
            else -> {}
        }
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        when (kind) {
            0 -> {}
            else -> {}
        }
    }
}

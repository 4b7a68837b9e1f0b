// Stands in for esafirm ImagePicker's picker activity as this host answers it: resultOf is what the
// activity gives back when a person picks these files: the images it opened with stay selected and
// come first, up to the config's limit (only the first one in SINGLE mode).
package com.esafirm.imagepicker.features

import android.content.Intent
import com.esafirm.imagepicker.model.Image
import java.io.File

object ImagePicker {
    internal const val ACTION_PICK = "com.esafirm.imagepicker.PICK"
    internal const val EXTRA_SINGLE = "single"
    internal const val EXTRA_SELECTED = "selectedImages"
    internal const val EXTRA_LIMIT = "limit"
    internal const val EXTRA_PRESELECTED = "preselectedImages"

    @JvmStatic
    fun resultOf(pickerIntent: Intent, files: List<File>): Intent {
        require(pickerIntent.action == ACTION_PICK) { "Not an image picker intent: $pickerIntent" }
        val picked = if (pickerIntent.getBooleanExtra(EXTRA_SINGLE, false)) files.take(1) else files
        val preselected = pickerIntent.getParcelableArrayListExtra<Image>(EXTRA_PRESELECTED).orEmpty()
        val images = preselected + picked.mapIndexed { index, file -> Image((preselected.size + index).toLong(), file.name, file.path) }
        return Intent().putParcelableArrayListExtra(EXTRA_SELECTED, ArrayList(images.take(pickerIntent.getIntExtra(EXTRA_LIMIT, images.size))))
    }
}

// Stands in for esafirm ImagePicker's picker activity as this host answers it: resultOf is what the
// activity gives back when a person picks these files (only the first one in SINGLE mode).
package com.esafirm.imagepicker.features

import android.content.Intent
import com.esafirm.imagepicker.model.Image
import java.io.File

object ImagePicker {
    internal const val ACTION_PICK = "com.esafirm.imagepicker.PICK"
    internal const val EXTRA_SINGLE = "single"
    internal const val EXTRA_SELECTED = "selectedImages"

    @JvmStatic
    fun resultOf(pickerIntent: Intent, files: List<File>): Intent {
        require(pickerIntent.action == ACTION_PICK) { "Not an image picker intent: $pickerIntent" }
        val picked = if (pickerIntent.getBooleanExtra(EXTRA_SINGLE, false)) files.take(1) else files
        val images = picked.mapIndexed { index, file -> Image(index.toLong(), file.name, file.path) }
        return Intent().putParcelableArrayListExtra(EXTRA_SELECTED, ArrayList(images))
    }
}

// Stands in for the image picker's launcher: launch(config) starts the picker activity for a result
// (through the fragment's activity result API) and hands the picked images to the callback given to
// registerImagePicker. pick plays the person in the picker (the device's gallery): it answers the
// picker's intent with the chosen files, the pictures already selected first, at most config.limit.
package com.esafirm.imagepicker.features

import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import com.esafirm.imagepicker.model.Image
import java.io.File

class ImagePickerLauncher(private val launcher: ActivityResultLauncher<Intent>) {

    fun launch(config: ImagePickerConfig) {
        launcher.launch(
            Intent(ACTION_PICK)
                .putExtra(EXTRA_LIMIT, config.limit)
                .putExtra(EXTRA_SELECTED, config.selectedImages.map { it.path }.toTypedArray())
        )
    }

    companion object {
        internal const val ACTION_PICK = "com.esafirm.imagepicker.PICK"
        private const val EXTRA_LIMIT = "limit"
        private const val EXTRA_SELECTED = "selected"
        internal const val EXTRA_PATHS = "paths"

        /** The result data of the picker started with pickerIntent when these files are picked too. */
        @JvmStatic
        fun pick(pickerIntent: Intent, files: List<File>): Intent {
            require(pickerIntent.action == ACTION_PICK) { "Not an image picker intent: $pickerIntent" }
            val selected = pickerIntent.getStringArrayExtra(EXTRA_SELECTED).orEmpty().toList()
            val paths = (selected + files.map { it.path }).distinct()
                .take(pickerIntent.getIntExtra(EXTRA_LIMIT, Int.MAX_VALUE))
            return Intent().putExtra(EXTRA_PATHS, paths.toTypedArray())
        }
    }
}

fun Fragment.registerImagePicker(callback: (List<Image>) -> Unit): ImagePickerLauncher =
    ImagePickerLauncher(registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        // Backing out of the picker gives nothing back.
        val paths = result.data?.getStringArrayExtra(ImagePickerLauncher.EXTRA_PATHS)
        if (result.resultCode == Activity.RESULT_OK && paths != null) {
            callback(paths.map { Image(it.hashCode().toLong(), File(it).name, it) })
        }
    })

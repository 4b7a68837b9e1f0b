// Stands in for esafirm ImagePicker's ImagePickerLauncher and registerImagePicker: the picker activity
// started for a result (answered on this host by ImagePicker.resultOf); the picked images go to the
// callback, an empty list when the picker is backed out of.
package com.esafirm.imagepicker.features

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.fragment.app.Fragment
import com.esafirm.imagepicker.model.Image

class ImagePickerLauncher internal constructor(private val launcher: ActivityResultLauncher<ImagePickerConfig>) {
    fun launch(config: ImagePickerConfig = ImagePickerConfig()) {
        launcher.launch(config)
    }
}

fun Fragment.registerImagePicker(callback: (List<Image>) -> Unit): ImagePickerLauncher =
    ImagePickerLauncher(registerForActivityResult(ImagePickerContract(), callback))

internal class ImagePickerContract : ActivityResultContract<ImagePickerConfig, List<Image>>() {
    override fun createIntent(context: Context, input: ImagePickerConfig): Intent =
        Intent(ImagePicker.ACTION_PICK)
            .setPackage(context.packageName)
            .putExtra(ImagePicker.EXTRA_SINGLE, input.mode == ImagePickerMode.SINGLE)
            .putExtra(ImagePicker.EXTRA_LIMIT, input.limit)
            .putParcelableArrayListExtra(ImagePicker.EXTRA_PRESELECTED, ArrayList(input.selectedImages))

    override fun parseResult(resultCode: Int, intent: Intent?): List<Image> =
        if (resultCode == Activity.RESULT_OK) intent?.getParcelableArrayListExtra<Image>(ImagePicker.EXTRA_SELECTED).orEmpty()
        else emptyList()
}

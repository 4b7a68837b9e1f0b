// Stands in for the image picker's ImagePickerSavePath: where camera shots are saved (DEFAULT: the
// picker's own folder).
package com.esafirm.imagepicker.features

class ImagePickerSavePath(val path: String) {
    companion object {
        @JvmField
        val DEFAULT = ImagePickerSavePath("Camera")
    }
}

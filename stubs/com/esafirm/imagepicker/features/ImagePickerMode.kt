// Stands in for esafirm ImagePicker's ImagePickerMode: one image or several.
package com.esafirm.imagepicker.features

enum class ImagePickerMode {
    SINGLE,
    MULTIPLE,
}

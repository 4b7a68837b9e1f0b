// Stands in for esafirm ImagePicker's ImagePickerConfig: how the picker runs (mode, theme), built with
// the ImagePickerConfig { } function.
package com.esafirm.imagepicker.features

class ImagePickerConfig(
    var mode: ImagePickerMode = ImagePickerMode.MULTIPLE,
    var theme: Int = 0,
)

fun ImagePickerConfig(builder: ImagePickerConfig.() -> Unit): ImagePickerConfig = ImagePickerConfig().apply(builder)

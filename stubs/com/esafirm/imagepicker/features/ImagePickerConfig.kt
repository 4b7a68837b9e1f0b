// Stands in for esafirm ImagePicker's ImagePickerConfig: how the picker runs (mode, theme, how many
// images may be picked, which start selected), built with the ImagePickerConfig { } function.
package com.esafirm.imagepicker.features

import com.esafirm.imagepicker.model.Image

class ImagePickerConfig(
    var mode: ImagePickerMode = ImagePickerMode.MULTIPLE,
    var theme: Int = 0,
    var limit: Int = 999,
    var selectedImages: List<Image> = emptyList(),
)

fun ImagePickerConfig(builder: ImagePickerConfig.() -> Unit): ImagePickerConfig = ImagePickerConfig().apply(builder)

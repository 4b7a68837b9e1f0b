// Stands in for the image picker's ImagePickerConfig: what the picker is opened with (selection mode,
// theme, how many pictures may be picked, which ones start selected, ...).
package com.esafirm.imagepicker.features

import com.esafirm.imagepicker.model.Image
import java.io.File

data class ImagePickerConfig(
    var mode: Int,
    var folderTitle: String?,
    var imageTitle: String?,
    var doneButtonText: String?,
    var arrowColor: Int,
    var limit: Int,
    var theme: Int,
    var isFolderMode: Boolean,
    var isIncludeVideo: Boolean,
    var isOnlyVideo: Boolean,
    var isIncludeAnimation: Boolean,
    var isShowCamera: Boolean,
    var selectedImages: List<Image>,
    var excludedImages: List<File>,
    var savePath: ImagePickerSavePath,
    var returnMode: Int,
    var isSaveImage: Boolean,
    var showDoneButtonAlways: Boolean,
)

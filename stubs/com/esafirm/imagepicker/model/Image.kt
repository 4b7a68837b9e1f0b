// Stands in for the image picker's Image: one picked picture, its id, file name and file path.
package com.esafirm.imagepicker.model

data class Image(val id: Long, val name: String, val path: String)

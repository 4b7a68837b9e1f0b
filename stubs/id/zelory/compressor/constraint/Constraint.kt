// Stands in for Zelory's Constraint: a condition an image file must meet and how to meet it.
package id.zelory.compressor.constraint

import java.io.File

interface Constraint {
    fun isSatisfied(imageFile: File): Boolean

    fun satisfy(imageFile: File): File
}

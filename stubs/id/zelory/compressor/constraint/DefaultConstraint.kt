// Stands in for Zelory's default constraint: an image at most width x height (scaled down keeping its
// proportions), written as JPEG at the given quality.
package id.zelory.compressor.constraint

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import id.zelory.compressor.Compression
import java.io.File

class DefaultConstraint(
    private val width: Int = 612,
    private val height: Int = 816,
    private val format: Bitmap.CompressFormat = Bitmap.CompressFormat.JPEG,
    private val quality: Int = 80,
) : Constraint {
    private var done = false

    override fun isSatisfied(imageFile: File): Boolean = done

    override fun satisfy(imageFile: File): File {
        done = true
        // EXIF orientation is ignored here, unlike Zelory's constraint, which rotates the image by
        // it.
        val bitmap = BitmapFactory.decodeFile(imageFile.path) ?: return imageFile
        val scale = minOf(1f, width.toFloat() / bitmap.width, height.toFloat() / bitmap.height)
        val scaled = Bitmap.createScaledBitmap(
            bitmap, maxOf(1, (bitmap.width * scale).toInt()), maxOf(1, (bitmap.height * scale).toInt()), true
        )
        // The output is always named .jpg here, whereas Zelory's takes the extension from the
        // format.
        val out = File(imageFile.parentFile, imageFile.nameWithoutExtension + ".jpg")
        out.outputStream().use { scaled.compress(format, quality, it) }
        if (out != imageFile) {
            imageFile.delete()
        }
        return out
    }
}

fun Compression.default(
    width: Int = 612,
    height: Int = 816,
    format: Bitmap.CompressFormat = Bitmap.CompressFormat.JPEG,
    quality: Int = 80,
) {
    constraint(DefaultConstraint(width, height, format, quality))
}

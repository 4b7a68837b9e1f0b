// Stands in for the Compressor library: compress writes the image, with the constraints the block
// adds (none here), to the app's cache folder and returns that copy.
package id.zelory.compressor

import android.content.Context
import id.zelory.compressor.constraint.Compression
import java.io.File
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object Compressor {
    suspend fun compress(
        context: Context,
        imageFile: File,
        coroutineContext: CoroutineContext = Dispatchers.IO,
        compressionPatch: Compression.() -> Unit,
    ): File = withContext(coroutineContext) {
        Compression().compressionPatch()
        imageFile.copyTo(File(context.cacheDir, "compressor/" + imageFile.name), overwrite = true)
    }
}

// Stands in for Zelory's Compressor: copies the image into the app's cache and applies the
// compression's constraints to the copy, off the main thread.
package id.zelory.compressor

import android.content.Context
import id.zelory.compressor.constraint.default
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import kotlin.coroutines.CoroutineContext

object Compressor {
    suspend fun compress(
        context: Context,
        imageFile: File,
        coroutineContext: CoroutineContext = Dispatchers.IO,
        compressionPatch: Compression.() -> Unit = { default() },
    ): File = withContext(coroutineContext) {
        val compression = Compression().apply(compressionPatch)
        var result = imageFile.copyTo(File(context.cacheDir, "compressor/${imageFile.name}"), overwrite = true)
        // Zelory repeats satisfy until isSatisfied is true, while this stub runs it once.
        compression.constraints.forEach { constraint ->
            if (!constraint.isSatisfied(result)) {
                result = constraint.satisfy(result)
            }
        }
        result
    }
}

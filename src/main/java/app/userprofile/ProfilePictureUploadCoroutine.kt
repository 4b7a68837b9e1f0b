/*
 * Uploads a picked image as the new profile picture: run sets the loading state, compresses the
 * file, then enqueues the upload, whose result ProfilePictureCallback maps to the next state.
 */
package app.userprofile

import com.esafirm.imagepicker.model.Image
import id.zelory.compressor.Compressor
import java.io.File
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.asRequestBody

class ProfilePictureUploadCoroutine(val viewModel: AccountViewModel, val image: Image) {

    suspend fun run() {
        // Set before the suspending compression, so loading shows during it.
        viewModel.stateLiveData.value = LoadingState
        val imageFile = File(image.path)

        val compressed = Compressor.compress(viewModel.appContext, imageFile, compressionPatch = CompressConfigLambda.compressConfig)
        val service = viewModel.userService
        val callback = ProfilePictureCallback(viewModel)

        val fileBody = compressed.asRequestBody("image/*".toMediaType())
        service.userEndpoints.changeProfilePicture(fileBody).enqueue(callback)
    }

}

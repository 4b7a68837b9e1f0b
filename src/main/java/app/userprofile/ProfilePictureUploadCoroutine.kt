package app.userprofile

import compressor.ImageCompressor
import images.PlaceImage
import java.io.File
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.asRequestBody

class ProfilePictureUploadCoroutine(val viewModel: AccountViewModel, val request: PlaceImage) {

    suspend fun run() {
        // Loading is shown before compression, which may take a while.
        viewModel.stateLiveData.j(LoadingState)
        val filecreate = File(request.filepath)

        // The compressed file, not the original at filepath, is uploaded.
        val compressed = ImageCompressor.compress(viewModel.appContext, filecreate, CompressConfigLambda.compressConfig)
        val service = viewModel.sessionTracker
        val callback = ProfilePictureCallback(viewModel)

        // The body is sent with the wildcard image type, whatever the file format.
        val mfileBody = compressed.asRequestBody("image/*".toMediaType())
        service.userEndpoints.changeProfilePicture(mfileBody).enqueue(callback)
    }

}

package com.melvozo.campernight.service

import com.melvozo.campernight.model.Installation
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Reports this installation (push token, device, versions, locale) to the app's API.
 */
interface InstallationsEndpoints {

    /**
     * Only success or failure matters, so the raw body is returned unparsed.
     */
    @POST("installations")
    fun sendInstallationInfo(@Body installation: Installation): CallResult<ResponseBody>
}

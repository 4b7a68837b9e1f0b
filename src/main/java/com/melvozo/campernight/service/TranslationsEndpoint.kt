/*
 * Posts a TranslationRequest as a JSON body and parses a TranslationResult.
 */
package com.melvozo.campernight.service

import com.melvozo.campernight.model.TranslationRequest
import com.melvozo.campernight.model.TranslationResult
import retrofit2.http.Body
import retrofit2.http.POST

interface TranslationsEndpoint {

    @POST("translate")
    fun translate(@Body model: TranslationRequest): CallResult<TranslationResult>

}

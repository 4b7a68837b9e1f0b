/*
 * Declares the user account calls: login, own and public profiles, contributions and profile
 * updates. Path ids go straight into the URL, uploads use multipart and updates send JSON.
 */
package com.melvozo.campernight.service

import com.melvozo.campernight.model.Contributions
import com.melvozo.campernight.model.Session
import com.melvozo.campernight.model.UpdateUserModel
import com.melvozo.campernight.model.User
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path

interface UserEndpoints {

    /**
     * Sends no parameters or body; the returned Session is parsed from the reply.
     */
    @POST("users/login")
    fun login(): CallResult<Session>

    @GET("users/me")
    fun getMyUser(): CallResult<User>

    /**
     * The image goes as a multipart part named "image"; its content type comes from the
     * RequestBody.
     */
    @POST("users/addProfilePicture")
    @Multipart
    fun changeProfilePicture(@Part("image") image: RequestBody): CallResult<User>

    @GET("users/public/{userId}")
    fun getPublicUserProfile(@Path("userId") userId: String): CallResult<User>

    @GET("users/public/{userId}/contributions")
    fun getPublicUserContributions(@Path("userId") userId: String): CallResult<Contributions>

    /**
     * UpdateUserModel is serialized to JSON by the Moshi converter.
     */
    @PUT("users")
    fun updateUser(@Body model: UpdateUserModel): CallResult<User>
}

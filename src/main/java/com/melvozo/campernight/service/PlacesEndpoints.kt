/*
 * Declares the Retrofit calls behind places: querying a region, loading single, own and favorite
 * places, and creating, changing, deleting, favoriting and reporting a place. Every call returns
 * CallResult, so results reach callers on the main thread as Success or Failure. Calls whose reply
 * is not parsed return the raw ResponseBody. The {id} segments take the place id, while the base
 * URL and headers come from the client this interface is built with.
 */
package com.melvozo.campernight.service

import com.melvozo.campernight.model.MapRegion
import com.melvozo.campernight.model.Place
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path

/**
 * Calls to the places API. Adding and updating send text parts plus one images[] part per photo.
 */
interface PlacesEndpoints {

    /**
     * The places inside the region's bounding box.
     */
    @POST("places/region")
    fun fetchPlacesNear(@Body region: MapRegion): CallResult<List<Place>>

    /**
     * Retrofit URL-encodes the id as it puts it into the path, so an id containing a slash does
     * not change the route.
     */
    @GET("places/{id}")
    fun fetchPlace(@Path("id") id: String): CallResult<Place>

    @GET("places/mine")
    fun fetchMyPlaces(): CallResult<List<Place>>

    @GET("places/favorites")
    fun fetchFavorites(): CallResult<List<Place>>

    /**
     * A POST with no request body. The reply is handed back as an unparsed ResponseBody.
     */
    @POST("places/{id}/favorite")
    fun addToFavorite(@Path("id") id: String): CallResult<ResponseBody>

    @Multipart
    @POST("places")
    fun addPlace(
        @Part("title") title: RequestBody,
        @Part("description") description: RequestBody,
        @Part("type") type: RequestBody,
        @Part("services") services: RequestBody,
        @Part("address") address: RequestBody,
        @Part("latitude") latitude: RequestBody,
        @Part("longitude") longitude: RequestBody,
        @Part("website") website: RequestBody,
        @Part("phone") phone: RequestBody,
        @Part("email") email: RequestBody,
        @Part images: List<MultipartBody.Part>
    ): CallResult<Place>

    /**
     * Replaces the place's fields; its photos become the kept URLs (comma-joined) followed by the
     * uploaded images[] parts.
     */
    @Multipart
    @PUT("places/{id}")
    fun updatePlace(
        @Path("id") id: String,
        @Part("title") title: RequestBody,
        @Part("description") description: RequestBody,
        @Part("type") type: RequestBody,
        @Part("services") services: RequestBody,
        @Part("address") address: RequestBody,
        @Part("email") email: RequestBody,
        @Part("keptImages") keptImages: RequestBody,
        @Part images: List<MultipartBody.Part>
    ): CallResult<Place>

    /**
     * CallResult reports Success only for a non-null body. If the server replies 204 or 205,
     * Retrofit gives a null body, and the result is Failure(UnexpectedError).
     */
    @DELETE("places/{id}")
    fun deletePlace(@Path("id") id: String): CallResult<ResponseBody>

    /**
     * The message is sent form-encoded as a message field escaped by Retrofit, not as JSON.
     */
    @FormUrlEncoded
    @POST("places/{id}/report")
    fun reportError(
        @Path("id") placeId: String,
        @Field("message") message: String
    ): CallResult<ResponseBody>
}

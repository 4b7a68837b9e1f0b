/*
 * Declares the review calls. Writes send form fields and return the raw ResponseBody, while reads
 * are parsed into ContributionsReview objects.
 */
package com.melvozo.campernight.service

import com.melvozo.campernight.model.ContributionsReview
import okhttp3.ResponseBody
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

interface ReviewsEndpoints {

    /**
     * Sends placeId, description and rating as a form-encoded body, for example rating=4.
     */
    @FormUrlEncoded
    @POST("reviews")
    fun submitReview(
        @Field("placeId") placeId: String,
        @Field("description") description: String,
        @Field("rating") rating: Int
    ): CallResult<ResponseBody>

    @FormUrlEncoded
    @PUT("reviews/{id}")
    fun updateReview(
        @Path("id") id: String,
        @Field("description") description: String,
        @Field("rating") rating: Int
    ): CallResult<ResponseBody>

    /**
     * Takes no id or query; the path alone selects the reviews.
     */
    @GET("reviews/mine")
    fun getUserReviews(): CallResult<List<ContributionsReview>>

    @DELETE("reviews/{id}")
    fun deleteReview(
        @Path("id") id: String
    ): CallResult<ResponseBody>

}

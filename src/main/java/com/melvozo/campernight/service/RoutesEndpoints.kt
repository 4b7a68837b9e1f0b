package com.melvozo.campernight.service

import com.melvozo.campernight.model.Guide
import okhttp3.ResponseBody
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

/**
 * Calls to the guides API; routes and their steps are addressed by separate ids.
 */
interface RoutesEndpoints {

    @GET("guides/mine")
    fun fetchMyRoutes(): CallResult<List<Guide>>

    /**
     * The parameter named placeId is sent as the "title" field.
     */
    @FormUrlEncoded
    @POST("guides")
    fun addRoute(
        @Field("title") placeId: String,
        @Field("description") description: String,
        @Field("type") type: String
    ): CallResult<Guide>

    /**
     * guideId fills the path; the parameter named placeId is sent as "title".
     */
    @FormUrlEncoded
    @PUT("guides/{id}")
    fun updateRoute(
        @Path("id") guideId: String,
        @Field("title") placeId: String,
        @Field("description") description: String,
        @Field("type") type: String
    ): CallResult<Guide>

    @DELETE("guides/{id}")
    fun removeRoute(
        @Path("id") guideId: String
    ): CallResult<ResponseBody>

    @GET("guides/{id}")
    fun getRoute(
        @Path("id") guideId: String
    ): CallResult<Guide>

    /**
     * Adds a step to the guide in the path; the step refers to a place by placeId.
     */
    @FormUrlEncoded
    @POST("guides/{id}/step")
    fun addRouteStep(
        @Path("id") guideId: String,
        @Field("placeId") placeId: String,
        @Field("description") description: String
    ): CallResult<ResponseBody>

    /**
     * Steps are removed and updated by their own id under guides/step, not through the guide id.
     */
    @DELETE("guides/step/{id}")
    fun removeRouteStep(
        @Path("id") stepId: String
    ): CallResult<ResponseBody>

    @FormUrlEncoded
    @PUT("guides/step/{id}")
    fun updateRouteStep(
        @Path("id") stepId: String,
        @Field("description") description: String
    ): CallResult<ResponseBody>

}

/*
 * Declares the guide calls, where a guide is an ordered set of place steps. Guides are addressed
 * by guide id under guides/{id}, but steps are addressed by their own step id under
 * guides/step/{id}, so adding a step needs the guide id while updating or removing it needs the
 * step id.
 */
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

interface RoutesEndpoints {

    @GET("guides/mine")
    fun fetchMyRoutes(): CallResult<List<Guide>>

    /**
     * Creates a guide with the given title, description and type.
     */
    @FormUrlEncoded
    @POST("guides")
    fun addRoute(
        @Field("title") title: String,
        @Field("description") description: String,
        @Field("type") type: String
    ): CallResult<Guide>

    /**
     * guideId fills the path; title, description and type replace the guide's own.
     */
    @FormUrlEncoded
    @PUT("guides/{id}")
    fun updateRoute(
        @Path("id") guideId: String,
        @Field("title") title: String,
        @Field("description") description: String,
        @Field("type") type: String
    ): CallResult<Guide>

    /**
     * Returns the raw body, not a Guide, so callers refetch if they need the list.
     */
    @DELETE("guides/{id}")
    fun removeRoute(
        @Path("id") guideId: String
    ): CallResult<ResponseBody>

    @GET("guides/{id}")
    fun getRoute(
        @Path("id") guideId: String
    ): CallResult<Guide>

    /**
     * The step is attached to guideId and points at placeId with its own description.
     */
    @FormUrlEncoded
    @POST("guides/{id}/step")
    fun addRouteStep(
        @Path("id") guideId: String,
        @Field("placeId") placeId: String,
        @Field("description") description: String
    ): CallResult<ResponseBody>

    /**
     * stepId is the step's own id, not the guide's; both paths share the guides/ prefix.
     */
    @DELETE("guides/step/{id}")
    fun removeRouteStep(
        @Path("id") stepId: String
    ): CallResult<ResponseBody>

    /**
     * Only the description can change; the place of a step stays as created.
     */
    @FormUrlEncoded
    @PUT("guides/step/{id}")
    fun updateRouteStep(
        @Path("id") stepId: String,
        @Field("description") description: String
    ): CallResult<ResponseBody>

}

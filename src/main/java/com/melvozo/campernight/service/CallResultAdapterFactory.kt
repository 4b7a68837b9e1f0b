/*
 * Plugs CallResult into Retrofit. For an endpoint declared as returning CallResult<T>, it reports
 * T as the type the body converter must produce. It then wraps each Call in a CallResult, together
 * with a converter for the server's error JSON.
 */
package com.melvozo.campernight.service

import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Retrofit
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * Lets endpoints return CallResult<T>; error bodies are read with the Retrofit's own converter.
 */
class CallResultAdapterFactory : CallAdapter.Factory() {

    override fun get(returnType: Type, annotations: Array<out Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        // Returning null lets Retrofit try its other adapter factories for any other return type.
        if (getRawType(returnType) != CallResult::class.java) {
            return null
        }
        // A raw CallResult with no type argument is not a ParameterizedType, so this cast throws
        // ClassCastException.
        val bodyType = getParameterUpperBound(0, returnType as ParameterizedType)
        val errorConverter = retrofit.responseBodyConverter<ServerErrorResponse>(ServerErrorResponse::class.java, arrayOf())
        return object : CallAdapter<Any, CallResult<Any>> {
            override fun responseType(): Type = bodyType

            override fun adapt(call: Call<Any>): CallResult<Any> = CallResult(call, errorConverter)
        }
    }
}

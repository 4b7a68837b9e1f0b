package com.melvozo.campernight.service

import android.os.Handler
import android.os.Looper
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Converter
import retrofit2.Response

/**
 * The call type every endpoint returns. The outcome reaches the callback on the main thread: the
 * body as Success; an error body from the server as Failure(RemoteServiceHttpError); anything else
 * as Failure with another Error.
 */
class CallResult<T>(
    private val call: Call<T>,
    private val errorConverter: Converter<ResponseBody, ServerErrorResponse>
) {

    fun enqueue(callback: (Result<T>) -> Unit) {
        call.enqueue(object : Callback<T> {
            override fun onResponse(call: Call<T>, response: Response<T>) {
                deliver(callback, resultOf(response))
            }

            override fun onFailure(call: Call<T>, t: Throwable) {
                // An Error passes through as is. Other Throwables, such as IOExceptions, are
                // wrapped so Failure always holds an Error.
                deliver(callback, Result.Failure(t as? Error ?: Error(t)))
            }
        })
    }

    private fun resultOf(response: Response<T>): Result<T> {
        val body = response.body()
        // An empty body or a non-2xx status falls through. A success has no errorBody, so it ends
        // as UnexpectedError.
        if (response.isSuccessful && body != null) {
            return Result.Success(body)
        }
        // An error body that is not the server's error JSON counts as an unexpected error.
        val customError = response.errorBody()?.let { runCatching { errorConverter.convert(it) }.getOrNull() }
        return Result.Failure(if (customError != null) RemoteServiceHttpError(customError) else UnexpectedError())
    }

    private fun deliver(callback: (Result<T>) -> Unit, result: Result<T>) {
        // Retrofit may call back on a background thread. Posting keeps the callback on the main
        // thread.
        Handler(Looper.getMainLooper()).post { callback(result) }
    }
}

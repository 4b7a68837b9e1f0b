/*
 * Success or failure of a call; Failure's Nothing lets it stand as any Result<T>.
 */
package com.melvozo.campernight.service

sealed class Result<out T> {

    data class Success<out T>(val data: T) : Result<T>()

    data class Failure(val error: Error) : Result<Nothing>()

}

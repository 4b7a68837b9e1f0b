/*
 * Four load states: None, Loading, Some holding the model, or Error holding a message resource id.
 */
package com.melvozo.campernight.model

sealed class LoadableModel<out T> {
    object None : LoadableModel<Nothing>()
    object Loading : LoadableModel<Nothing>()
    data class Some<out T>(val model: T) : LoadableModel<T>()
    data class Error(val messageResourceId: Int) : LoadableModel<Nothing>()
}

// Stands in for Play services' ApiException: a request failed with a Status ("code: message").
package com.google.android.gms.common.api

class ApiException(val status: Status) : Exception("${status.statusCode}: ${status.statusMessage.orEmpty()}") {
    val statusCode: Int get() = status.statusCode
}

package com.melvozo.campernight.service

import com.melvozo.campernight.common.CampernightApp
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Adds the token that TokenProvider saved as the Authorization header: the sign-in ID token before
 * users/login, the API token of the session after it. No header while no token is saved.
 */
class AuthenticationInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        // The token is read on every request, so a token saved after sign-in applies without
        // rebuilding the client.
        val token = TokenProvider(CampernightApp.context).fetchAuthToken()
        if (token.isEmpty()) {
            return chain.proceed(chain.request())
        }
        // header() replaces any Authorization header the request already had.
        return chain.proceed(
            chain.request().newBuilder()
                .header("Authorization", "Bearer $token")
                .build()
        )
    }
}

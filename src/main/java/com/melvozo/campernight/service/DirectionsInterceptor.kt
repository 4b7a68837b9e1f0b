package com.melvozo.campernight.service

import com.melvozo.campernight.common.CampernightApp
import extensions.AppInfo
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Adds the app's Google API key (manifest meta-data com.google.android.geo.API_KEY) as the key
 * parameter of each directions request.
 */
class DirectionsInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        // config is null when the manifest declares no meta-data, and the key is then blank.
        val key = AppInfo.config(CampernightApp.instance)?.getString("com.google.android.geo.API_KEY").orEmpty()
        // addQueryParameter appends, so the request's other parameters are kept.
        val url = chain.request().url.newBuilder().addQueryParameter("key", key).build()
        return chain.proceed(chain.request().newBuilder().url(url).build())
    }
}

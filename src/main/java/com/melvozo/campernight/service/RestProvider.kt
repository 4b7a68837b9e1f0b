/*
 * Builds Retrofit clients for the app's API and for the maps directions API, and exposes one typed
 * endpoint object per interface as lazy properties. Each property calls retrofitService() or
 * googleService() on first read, so each endpoint gets its own OkHttpClient, Moshi and Retrofit.
 * Both builders register CallResultAdapterFactory, which lets the interfaces return CallResult.
 * They differ in their interceptor and JSON adapters.
 */
package com.melvozo.campernight.service

import com.melvozo.campernight.model.PlaceAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

object RestProvider {

    /**
     * The one setting that points both base URLs at another server (e.g. the backend stand-in on
     * this machine): the system property campernight.backend.url. Unset, the real URLs are used.
     */
    const val BACKEND_URL_PROPERTY = "campernight.backend.url"

    /**
     * A set property wins over realUrl whatever its value. Retrofit rejects a base URL whose path
     * does not end in a slash, so an override that has a path must end with one.
     */
    private fun baseUrl(realUrl: String): String = System.getProperty(BACKEND_URL_PROPERTY) ?: realUrl

    private fun retrofitService(): Retrofit {
        val httpClient = OkHttpClient.Builder()

        httpClient.addInterceptor(AuthenticationInterceptor())
        httpClient.addInterceptor(
            HttpLoggingInterceptor()
                .setLevel(HttpLoggingInterceptor.Level.NONE)
        )

        // Moshi consults added adapters in order, so the date and place adapters take precedence
        // over the reflective Kotlin factory, which goes last.
        val moshi = Moshi.Builder()
            .add(CustomDateAdapter())
            .add(PlaceAdapter())
            .add(KotlinJsonAdapterFactory())
            .build()

        return Retrofit.Builder()
            .baseUrl(baseUrl("https://api.campernight.com/"))
            .client(httpClient.build())
            .addCallAdapterFactory(CallResultAdapterFactory())
            .addConverterFactory(MoshiConverterFactory.create(moshi))
            .build()
    }

    private fun googleService(): Retrofit {
        val httpClient = OkHttpClient.Builder()

        httpClient.addInterceptor(DirectionsInterceptor())
        httpClient.addInterceptor(
            HttpLoggingInterceptor()
                .setLevel(HttpLoggingInterceptor.Level.NONE)
        )

        // Unlike the app API client, this Moshi has no custom adapters.
        val moshi = Moshi.Builder()
            .add(KotlinJsonAdapterFactory())
            .build()

        return Retrofit.Builder()
            .baseUrl(baseUrl("https://maps.googleapis.com/"))
            .client(httpClient.build())
            .addCallAdapterFactory(CallResultAdapterFactory())
            .addConverterFactory(MoshiConverterFactory.create(moshi))
            .build()
    }

    /**
     * The lazy block runs once, synchronized, on first read; later reads return the same proxy.
     */
    val placesEndpoints: PlacesEndpoints by lazy {
        retrofitService().create(PlacesEndpoints::class.java)
    }

    val userEndpoints: UserEndpoints by lazy {
        retrofitService().create(UserEndpoints::class.java)
    }

    val translationsEndpoints: TranslationsEndpoint by lazy {
        retrofitService().create(TranslationsEndpoint::class.java)
    }

    val reviewsEndpoints: ReviewsEndpoints by lazy {
        retrofitService().create(ReviewsEndpoints::class.java)
    }

    val routesEndpoints: RoutesEndpoints by lazy {
        retrofitService().create(RoutesEndpoints::class.java)
    }

    val installationsEndpoints: InstallationsEndpoints by lazy {
        retrofitService().create(InstallationsEndpoints::class.java)
    }

    val googleMapsDirections: DirectionsEndpoints by lazy {
        googleService().create(DirectionsEndpoints::class.java)
    }

    val weatherForecastEndpoints: WeatherEndpoints by lazy {
        retrofitService().create(WeatherEndpoints::class.java)
    }

}

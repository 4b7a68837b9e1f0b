// Stands in for the app's REST API (https://api.campernight.com/) and Google's Directions API: an
// in-memory HTTP server on this machine (okhttp's MockWebServer) that tests and the start command run.
package backend

import com.melvozo.campernight.service.RestProvider
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest

/**
 * start() runs the server once (on 127.0.0.1, a free port) and points the app's base URLs at it
 * through RestProvider's setting; seedPlace() adds places; reset() empties it.
 *
 * Requests carry "Authorization: Bearer <token>". users/login takes the sign-in provider's ID token
 * there (a JWT whose payload holds sub, and name/email) and answers a Session whose token the later
 * requests carry. Errors answer {"error": true, "reason": "..."} with 400, 401, 403 or 404.
 */
object Backend {

    private var server: MockWebServer? = null
    private val store = BackendStore { id -> url("images/$id") }

    @Synchronized
    fun start(): String {
        val running = server ?: MockWebServer().also {
            it.dispatcher = object : okhttp3.mockwebserver.Dispatcher() {
                override fun dispatch(request: RecordedRequest): MockResponse = handle(request)
            }
            it.start(java.net.InetAddress.getByName("127.0.0.1"), 0)
            server = it
        }
        val url = running.url("/").toString()
        System.setProperty(RestProvider.BACKEND_URL_PROPERTY, url)
        return url
    }

    fun url(path: String): String = checkNotNull(server) { "Backend.start() first" }.url("/$path").toString()

    /**
     * Adds a place owned by the seed user (signs in as nobody), or by the user ownerId, with an email and
     * a booking URL if given, and returns its id.
     */
    @Synchronized
    fun seedPlace(
        title: String,
        latitude: Double,
        longitude: Double,
        type: String = "PARKING",
        services: List<String> = emptyList(),
        description: String = "",
        address: String = "",
        ownerId: String = "seed",
        email: String? = null,
        bookingUrl: String? = null
    ): String = store.seedPlace(title, latitude, longitude, type, services, description, address, ownerId, email, bookingUrl)

    /** What the server holds, as the API answers it (for tests): places, guides, users. */
    @Synchronized
    fun places(): List<Map<String, Any?>> = store.places.values.map(store::placeJson)

    @Synchronized
    fun guides(): List<Map<String, Any?>> = store.guides.values.map(store::guideJson)

    @Synchronized
    fun users(): List<Map<String, Any?>> = store.users.values.map { store.userJson(it) }

    /** The installation reports received, as sent (pushToken, device, osVersion, appVersion, locale). */
    @Synchronized
    fun installations(): List<Map<String, Any?>> = store.installations.toList()

    @Synchronized
    fun reset() = store.clear()

    @Synchronized
    private fun handle(request: RecordedRequest): MockResponse =
        try {
            val (contentType, body) = Routes(store, request).answer()
            if (body is ByteArray) {
                MockResponse().setHeader("Content-Type", contentType).setBody(okio.Buffer().write(body))
            } else {
                json(200, body)
            }
        } catch (failure: HttpFailure) {
            json(failure.code, mapOf("error" to true, "reason" to failure.reason))
        }

    private fun json(code: Int, body: Any?) = MockResponse()
        .setResponseCode(code)
        .setHeader("Content-Type", "application/json")
        .setBody(Json.write(body))
}

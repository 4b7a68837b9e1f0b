/*
 * Robolectric tests that run the app's REST endpoints against Backend, which is started and reset
 * before each test, with the stored auth token blanked. Each call goes through await: it enqueues
 * the call, checks that the callback runs on the main looper's thread, and pumps that looper until
 * a Result arrives or ten seconds pass. The tests cover a region query mapped to models, an error
 * body surfacing as RemoteServiceHttpError, the swap from a sign-in ID token to a session token,
 * and a push token being recorded as an installation.
 */
package com.melvozo.campernight.service

import android.os.Looper
import backend.Backend
import com.google.android.gms.tasks.Tasks
import com.melvozo.campernight.common.CampernightApp
import com.melvozo.campernight.model.MapRegion
import com.melvozo.campernight.model.PlaceService
import com.melvozo.campernight.model.PlaceType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import installer.MultiTypeCallback
import java.util.Base64

/**
 * The REST client against the backend stand-in: results reach the callback on the main thread.
 */
@RunWith(RobolectricTestRunner::class)
class ServiceTest {

    @Before
    fun startBackend() {
        Backend.start()
        Backend.reset()
        TokenProvider(CampernightApp.context).saveAuthToken("")
    }

    /**
     * The callback is posted to the main looper, whose thread under Robolectric is the test's own,
     * so the callback runs only when the loop idles that looper; the 10 ms sleep gives the call
     * time to finish between passes.
     */
    private fun <T> await(call: CallResult<T>): Result<T> {
        var result: Result<T>? = null
        call.enqueue {
            assertSame(Looper.getMainLooper().thread, Thread.currentThread())
            result = it
        }
        val deadline = System.currentTimeMillis() + 10_000
        while (result == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
        // A null result after 10 000 ms fails the test with this message instead of hanging.
        return result ?: throw AssertionError("no result within 10 s")
    }

    @Test
    fun placesInTheRegionArriveAsModels() {
        val inside = Backend.seedPlace("Lakeside", 41.39, 2.17, "EXPERIENCE", listOf("WATER", "WIFI"))
        Backend.seedPlace("Far away", 48.85, 2.35)

        // The first place (41.39, 2.17) lies within 0.05 of the centre (41.4, 2.2) on both axes,
        // so it is inside whether the span counts as full or half width; the second (48.85, 2.35)
        // is far outside.
        val region = MapRegion(MapRegion.Coordinates(41.4, 2.2), MapRegion.Span(0.1, 0.1))
        val result = await(RestProvider.placesEndpoints.fetchPlacesNear(region))

        val places = (result as Result.Success).data
        // Only the id returned by the first seedPlace is expected, so the far place must have been
        // filtered out.
        assertEquals(listOf(inside), places.map { it.id })
        assertEquals(PlaceType.EXPERIENCE, places[0].type)
        assertEquals(listOf(PlaceService.WATER, PlaceService.WIFI), places[0].services)
        assertEquals(41.39, places[0].location.latitude, 1e-9)
    }

    @Test
    fun errorBodyArrivesAsRemoteServiceHttpError() {
        // Nothing has this id after reset, so the backend's error body must come through as the
        // failure's reason.
        val result = await(RestProvider.placesEndpoints.fetchPlace("no-such-place"))

        val error = (result as Result.Failure).error
        assertTrue(error is RemoteServiceHttpError)
        assertEquals("Place not found", (error as RemoteServiceHttpError).customError.reason)
    }

    @Test
    fun sessionTokenIsSentAfterLogin() {
        val tokens = TokenProvider(CampernightApp.context)
        // The token saved as empty in startBackend makes this first call fail.
        val before = await(RestProvider.userEndpoints.getMyUser())
        assertEquals("Not signed in", ((before as Result.Failure).error as RemoteServiceHttpError).customError.reason)

        // The sign-in provider's ID token (a JWT) goes with users/login; the session's token after.
        val claims = """{"sub":"u1","name":"Ana","email":"ana@example.org"}"""
        // The value has three dot-separated parts, the middle one the base64url claims; the sub
        // and name inside it come back from getMyUser below.
        tokens.saveAuthToken("e30." + Base64.getUrlEncoder().encodeToString(claims.toByteArray()) + ".sig")
        val session = (await(RestProvider.userEndpoints.login()) as Result.Success).data
        // From here on the session token from login replaces the ID token, which is what lets
        // getMyUser succeed.
        tokens.saveAuthToken(session.token)

        val me = (await(RestProvider.userEndpoints.getMyUser()) as Result.Success).data
        assertEquals("u1", me.id)
        assertEquals("Ana", me.name)
    }

    @Test
    fun pushTokenIsReportedAsInstallation() {
        // The loop below polls Backend without idling the main looper.
        MultiTypeCallback(5).onComplete(Tasks.forResult("push-1"))

        val deadline = System.currentTimeMillis() + 10_000
        while (Backend.installations().isEmpty() && System.currentTimeMillis() < deadline) {
            Thread.sleep(10)
        }
        // single() also fails if more than one installation was recorded.
        val installation = Backend.installations().single()
        assertEquals("push-1", installation["pushToken"])
        assertEquals("4.1.0", installation["appVersion"])
    }
}

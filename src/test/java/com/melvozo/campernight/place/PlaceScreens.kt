package com.melvozo.campernight.place

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import backend.Backend
import com.google.android.gms.maps.model.LatLng
import com.melvozo.campernight.R
import com.melvozo.campernight.common.CampernightApp
import com.melvozo.campernight.home.HomeFragment
import com.melvozo.campernight.home.MainActivity
import com.melvozo.campernight.model.Place
import com.melvozo.campernight.service.CallResult
import com.melvozo.campernight.service.RestProvider
import com.melvozo.campernight.service.Result
import com.melvozo.campernight.service.TokenProvider
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.util.Base64

/**
 * The app from MainActivity with the backend stand-in, for the place screens' tests: a signed-in
 * user, a place selected on the home map the way a marker tap selects it, the screen on top.
 */
object PlaceScreens {

    fun startBackend() {
        Backend.start()
        Backend.reset()
        // Overwrites the stored auth token so no earlier test's session carries over.
        TokenProvider(CampernightApp.context).saveAuthToken("")
    }

    /**
     * setup runs the activity to resumed; idling then drains posted work so the first screen is in
     * place.
     */
    fun launch(): MainActivity =
        Robolectric.buildActivity(MainActivity::class.java).setup().get().also { idle() }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Idles the main looper until the condition holds (the backend answers on OkHttp's threads). */
    fun waitFor(condition: () -> Boolean) {
        // A wall-clock limit of 10 s; on timeout this returns without failing, so callers assert
        // afterwards.
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            Thread.sleep(10)
            idle()
        }
        // One more pass so work posted by the last answer runs before the caller checks.
        idle()
    }

    /** Moves the clock on in 100 ms steps until the condition holds (for work an answer posts with a delay). */
    fun waitWhileTimePasses(condition: () -> Boolean) = waitFor {
        // Each check moves the looper's clock 100 ms, so work posted 600 ms ahead runs within
        // about six checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        condition()
    }

    fun <T> await(call: CallResult<T>): T {
        var result: Result<T>? = null
        call.enqueue { result = it }
        waitFor { result != null }
        // Throws a ClassCastException if the call did not succeed.
        return (result as Result.Success<T>).data
    }

    /** Signs in as the sign-in provider would (its ID token to users/login) and publishes the user. */
    fun signIn(activity: FragmentActivity, uid: String = "u1", name: String = "Ana") {
        val tokens = TokenProvider(CampernightApp.context)
        // The email is built from the uid, so each uid is its own account.
        val claims = """{"sub":"$uid","name":"$name","email":"$uid@example.org"}"""
        // Three dot-separated parts with the claims, url-safe Base64, in the middle; login sends
        // it, and the session token it returns replaces it for later calls.
        tokens.saveAuthToken("e30." + Base64.getUrlEncoder().encodeToString(claims.toByteArray()) + ".sig")
        val session = await(RestProvider.userEndpoints.login())
        tokens.saveAuthToken(session.token)
        // The screens follow userLiveData, so setting it shows the signed-in state without the
        // sign-in UI.
        home(activity).accountViewModel.userLiveData.value = session.user
        idle()
    }

    fun navHost(activity: FragmentActivity) =
        activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment

    fun home(activity: FragmentActivity) =
        navHost(activity).childFragmentManager.fragments.filterIsInstance<HomeFragment>().single()

    inline fun <reified F : Fragment> top(activity: FragmentActivity): F =
        navHost(activity).childFragmentManager.fragments.filterIsInstance<F>().single { it.view != null }

    /** Fetches the place from the backend and selects it on the map: its card is filled. */
    fun select(home: HomeFragment, placeId: String): Place {
        val place = await(RestProvider.placesEndpoints.fetchPlace(placeId))
        home.mapViewModel.selectPlace(place, true)
        idle()
        return place
    }

    /** A finger on the screen where the map shows this point (a marker's point is the bottom of its pin: just above it). */
    fun tapMap(home: HomeFragment, position: LatLng) {
        val origin = IntArray(2)
        // The projection gives points inside the map view, so the map's offset in the window is
        // added.
        home.childFragmentManager.findFragmentById(R.id.map)!!.requireView().getLocationInWindow(origin)
        val point = home.map.projection.toScreenLocation(position)
        val x = (origin[0] + point.x).toFloat()
        // 4 px above the point, so the tap lands on the pin rather than below its tip.
        val y = (origin[1] + point.y - 4).toFloat()
        val screen = home.requireActivity().window.decorView
        val time = SystemClock.uptimeMillis()
        // Down and up at the same time and spot make a tap, not a drag.
        screen.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
        screen.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, x, y, 0))
        idle()
    }
}

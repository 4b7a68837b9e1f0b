package com.melvozo.campernight.profile

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import backend.Backend
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.melvozo.campernight.R
import com.melvozo.campernight.home.MainActivity
import com.melvozo.campernight.user_profile.UserProfile
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * The app from MainActivity with the backend stand-in, for the profile area's tests: tabs, the
 * screen on top, a Google sign-in as a person does it.
 */
object ProfileScreens {

    fun startBackend() {
        Backend.start()
        Backend.reset()
    }

    fun launch(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get().also { idle() }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Idles until the condition holds (REST answers arrive on OkHttp's threads). */
    fun waitFor(condition: () -> Boolean) {
        // A wall-clock limit of 10 s; unlike a silent return, the test fails if it runs out.
        val deadline = System.currentTimeMillis() + 10_000
        // Idles first, so work already posted counts before the first check.
        idle()
        while (!condition() && System.currentTimeMillis() < deadline) {
            Thread.sleep(10)
            idle()
        }
        assertTrue("condition not met in time", condition())
    }

    fun shown(activity: MainActivity): Fragment =
        (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment)
            .childFragmentManager.findFragmentById(R.id.nav_host_fragment)!!

    fun openTab(activity: MainActivity, tabId: Int): Fragment {
        // Setting the selected item acts like a tap on that tab.
        activity.findViewById<BottomNavigationView>(R.id.bottom_nav).selectedItemId = tabId
        idle()
        return shown(activity)
    }

    fun openProfileTab(activity: MainActivity): UserProfile = openTab(activity, R.id.navigation_profile) as UserProfile

    /** Taps the Google button and picks the account in the Google sign-in activity. */
    fun signIn(activity: MainActivity, profile: UserProfile, name: String, email: String) {
        profile.requireView().findViewById<View>(R.id.sign_in_button).performClick()
        val started = shadowOf(activity).nextStartedActivityForResult
        // Answers the Google sign-in activity as if the account were picked.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, GoogleSignIn.chooseAccount(started.intent, name, email))
        // Done once the panel with id some shows.
        waitFor { profile.requireView().findViewById<View>(R.id.some).visibility == View.VISIBLE }
    }

    fun click(fragment: Fragment, id: Int) {
        fragment.requireView().findViewById<View>(id).performClick()
        idle()
    }

    fun text(fragment: Fragment, id: Int) = fragment.requireView().findViewById<TextView>(id).text.toString()

    /** The titles the rows of a place list show. */
    fun titles(list: RecyclerView) =
        (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.place_row_title).text.toString() }
}

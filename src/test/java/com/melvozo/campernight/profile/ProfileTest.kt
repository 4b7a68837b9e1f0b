/*
 * Drives the profile tab of a freshly launched MainActivity under Robolectric, using the
 * ProfileScreens helpers to sign in with a chosen Google account, sign out, edit the profile, open
 * the Plus offer and reach About, then checks both the views and what Backend has recorded. setUp
 * starts and resets Backend before each test, so Backend.users() only holds accounts made in that
 * test. Steps that depend on a server answer end in waitFor, which idles the main looper every 10
 * ms until its condition holds or 10 seconds pass. Purely local navigation only needs idle.
 */
package com.melvozo.campernight.profile

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.view.View
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.core.view.allViews
import backend.Backend
import com.esafirm.imagepicker.features.ImagePicker
import com.melvozo.campernight.R
import com.melvozo.campernight.about.About
import com.melvozo.campernight.paywall.PayWallFragment
import com.melvozo.campernight.home.MainActivity
import com.melvozo.campernight.profile.ProfileScreens.idle
import com.melvozo.campernight.profile.ProfileScreens.launch
import com.melvozo.campernight.profile.ProfileScreens.openProfileTab
import com.melvozo.campernight.profile.ProfileScreens.shown
import com.melvozo.campernight.profile.ProfileScreens.signIn
import com.melvozo.campernight.profile.ProfileScreens.startBackend
import com.melvozo.campernight.profile.ProfileScreens.text
import com.melvozo.campernight.profile.ProfileScreens.waitFor
import com.melvozo.campernight.user_profile.UserProfile
import com.melvozo.campernight.user_profile.UserProfileEdit
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.EntitlementInfo
import com.revenuecat.purchases.EntitlementInfos
import com.revenuecat.purchases.Purchases
import com.melvozo.campernight.profile.ProfileScreens.openTab
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/**
 * The profile tab from the app's start, signing in with a Google account against the backend
 * stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class ProfileTest {

    /**
     * Runs before every test so the server side starts empty; the Backend.users().single() and
     * isEmpty() checks below rely on that reset.
     */
    @Before
    fun setUp() = startBackend()

    @Test
    fun signingInFromTheProfileTabShowsTheAccountTheServerKnows() {
        // The signed-out panel, id none, must be visible before sign-in, so the switch to the
        // signed-in panel is measured from a known start.
        val activity = launch()
        val profile = openProfileTab(activity)
        assertEquals(View.VISIBLE, profile.requireView().findViewById<View>(R.id.none).visibility)

        // signIn returns only once the signed-in panel, id some, is visible, so the text checks
        // below see the loaded account.
        signIn(activity, profile, "Ana Vanlife", "ana@example.com")

        assertEquals("Ana Vanlife", text(profile, R.id.name_text))
        assertEquals("ana@example.com", text(profile, R.id.email_text))
        // Without Plus the panel offers it.
        assertEquals(View.VISIBLE, profile.requireView().findViewById<View>(R.id.some).findViewById<View>(R.id.buy_plus_button).visibility)
        // The badge stays hidden because this test gives Purchases no plus entitlement, unlike
        // aPlusMemberSeesTheBadgeInsteadOfTheOffer.
        assertEquals(View.GONE, profile.requireView().findViewById<View>(R.id.badge_plus).visibility)
        // single() fails on zero or several users, so this also checks that one sign-in creates
        // exactly one server record carrying the chosen account's name and email.
        val user = Backend.users().single()
        assertEquals("Ana Vanlife", user["name"])
        assertEquals("ana@example.com", user["email"])
    }

    @Test
    fun signingOutShowsTheSignInPanelAgainAndTheNextStartStaysSignedOut() {
        val activity = launch()
        val profile = openProfileTab(activity)
        signIn(activity, profile, "Ana Vanlife", "ana@example.com")

        // Sign-out is awaited with waitFor rather than a single idle, so the check holds whether
        // the switch back happens on the main looper or after work on another thread.
        profile.requireView().findViewById<View>(R.id.sign_out_row).performClick()
        waitFor { profile.requireView().findViewById<View>(R.id.none).visibility == View.VISIBLE }
        assertEquals(View.GONE, profile.requireView().findViewById<View>(R.id.some).visibility)

        // A second launch() builds a new MainActivity; seeing the signed-out panel there shows the
        // sign-out was kept, not only drawn on the first screen.
        val next = openProfileTab(launch())
        assertEquals(View.VISIBLE, next.requireView().findViewById<View>(R.id.none).visibility)
    }

    /**
     * Shared setup for the edit tests: signs in, taps the edit button and returns the fragment
     * navigation put on top; the cast fails the test if navigation led anywhere but
     * UserProfileEdit.
     */
    private fun openEdit(activity: MainActivity): UserProfileEdit {
        val profile = openProfileTab(activity)
        signIn(activity, profile, "Ana Vanlife", "ana@example.com")
        profile.requireView().findViewById<View>(R.id.edit_profile_button).performClick()
        idle()
        return shown(activity) as UserProfileEdit
    }

    @Test
    fun editingTheProfileSavesItOnTheServerAndTheProfileShowsIt() {
        val activity = launch()
        val edit = openEdit(activity)
        // The edit form opens prefilled with the name the server stored at sign-in.
        assertEquals("Ana Vanlife", edit.requireView().findViewById<EditText>(R.id.user_name_input).text.toString())

        edit.requireView().findViewById<EditText>(R.id.user_name_input).setText("Ana on the road")
        edit.requireView().findViewById<EditText>(R.id.vehicle_name_input).setText("Blue Bus")
        // The vehicle type row opens a dialog holding a ListView; item 1 is clicked, and the
        // server check below expects it to be stored as VAN.
        edit.requireView().findViewById<View>(R.id.vehicle_type_row).performClick()
        val types = ShadowDialog.getLatestDialog().findViewById<ListView>(R.id.listViewVehicleTypes)
        shadowOf(types).performItemClick(1)
        edit.requireView().findViewById<View>(R.id.save_button).performClick()

        // Waiting for UserProfile to be back on top, rather than idling once, gives the save
        // request time to reach Backend before it is read.
        waitFor { shown(activity) is UserProfile }
        val user = Backend.users().single()
        assertEquals("Ana on the road", user["name"])
        assertEquals("VAN", user["vehicleType"])
        assertEquals("Blue Bus", user["vehicleName"])
        val profile = shown(activity) as UserProfile
        assertEquals("Ana on the road", text(profile, R.id.name_text))
        assertEquals("Blue Bus", text(profile, R.id.vehicle_name_text))
    }

    /** Native graphics: the picked picture is decoded and shown as the avatar. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aPickedPictureIsUploadedBeforeTheProfileIsSaved() {
        val activity = launch()
        val edit = openEdit(activity)
        // A real 40 by 30 PNG in the cache directory, so the picker result points at a file that
        // can be decoded under native graphics mode.
        val picture = File(activity.cacheDir, "me.png")
        picture.outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }

        // The photo button starts the image picker for a result; the test answers that exact
        // intent with ImagePicker.resultOf holding the one file.
        edit.requireView().findViewById<View>(R.id.photo_button).performClick()
        val started = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, ImagePicker.resultOf(started.intent, listOf(picture)))
        idle()
        edit.requireView().findViewById<View>(R.id.save_button).performClick()

        waitFor { shown(activity) is UserProfile }
        // Only the presence of profilePicture in the stored user is checked, not its value.
        assertNotNull(Backend.users().single()["profilePicture"])
    }

    /** The signed-in panel's row showing this label. */
    private fun row(profile: UserProfile, label: Int): View =
        profile.requireView().findViewById<View>(R.id.some).allViews
            .first { it is TextView && it.text == profile.getString(label) }.parent as View

    @Test
    fun aSignedInRowDoesWhatItsLabelSays() {
        val activity = launch()
        val profile = openProfileTab(activity)
        signIn(activity, profile, "Ana Vanlife", "ana@example.com")

        // row finds the TextView in the signed-in panel whose text equals the plus_info string and
        // clicks its parent; the paywall must then be the shown screen.
        row(profile, R.string.plus_info).performClick()
        idle()
        assertTrue(shown(activity) is PayWallFragment)
    }

    @Test
    fun aboutOpensFromTheSignedOutProfileAndItsLinksOpenInTheBrowser() {
        val activity = launch()
        val profile = openProfileTab(activity)
        // About is opened while still signed out, from the signed-out profile.
        profile.requireView().findViewById<View>(R.id.about_button).performClick()
        idle()

        val about = shown(activity) as About
        assertEquals("Version: 4.1.0", about.requireView().findViewById<TextView>(R.id.versionText).text.toString())
        // nextStartedActivity takes started intents off the queue in order, so each read sees only
        // the intent from the button clicked just before it.
        about.requireView().findViewById<View>(R.id.button3).performClick()
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("https://www.legal.example/privacy-policy/", opened.dataString)
        about.requireView().findViewById<View>(R.id.button2).performClick()
        assertEquals("https://roadrest.example/donate/", shadowOf(activity).nextStartedActivity.dataString)

        // The back button must return to the profile screen that opened About.
        about.requireView().findViewById<View>(R.id.backButton).performClick()
        idle()
        assertTrue(shown(activity) is UserProfile)
    }

    @Test
    fun aCancelledGoogleSignInLeavesTheSignInPanelAndTheServerEmpty() {
        val activity = launch()
        val profile = openProfileTab(activity)
        profile.requireView().findViewById<View>(R.id.sign_in_button).performClick()
        // While the Google sign-in activity is open the loading view shows; this is checked before
        // any result is delivered.
        assertEquals(View.VISIBLE, profile.requireView().findViewById<View>(R.id.loading).visibility)

        val started = shadowOf(activity).nextStartedActivityForResult
        // A cancelled result carries no data intent, hence null.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_CANCELED, null)
        idle()

        // After the cancel the signed-out panel is back, loading is hidden and Backend received no
        // user.
        assertEquals(View.VISIBLE, profile.requireView().findViewById<View>(R.id.none).visibility)
        assertEquals(View.GONE, profile.requireView().findViewById<View>(R.id.loading).visibility)
        assertTrue(Backend.users().isEmpty())
    }

    @Test
    fun aPlusMemberSeesTheBadgeInsteadOfTheOffer() {
        val activity = launch()
        // The Purchases customer info is given a plus entitlement before sign-in, so the profile
        // is built for a member from the start.
        Purchases.sharedInstance.customerInfo =
            CustomerInfo(EntitlementInfos(mapOf("plus" to EntitlementInfo("plus", true))))
        signIn(activity, openProfileTab(activity), "Ana Vanlife", "ana@example.com")

        // Going to the home tab and back makes the checks read the profile screen as it is shown
        // on returning to the tab after sign-in.
        openTab(activity, R.id.homeFragment)
        val profile = openProfileTab(activity)
        assertEquals(View.VISIBLE, profile.requireView().findViewById<View>(R.id.badge_plus).visibility)
        assertEquals(View.GONE, profile.requireView().findViewById<View>(R.id.some).findViewById<View>(R.id.buy_plus_button).visibility)
    }
}

/*
 * Exercises routes on a launched MainActivity: creating a route from the routes tab, showing,
 * editing and deleting it, editing and removing its stops, and ticking routes for a place from its
 * card, including the case where a route with three stops sends a free user to the paywall. Each
 * test signs in through the profile tab with a Google account, seeds places in Backend, and
 * creates routes through RestProvider's routes endpoints so they belong to the signed-in user.
 * Server state is read through Backend.guides(). Screens are read as the nav host's top fragment,
 * and RecyclerView rows are measured and laid out by hand before they are read or tapped.
 */
package com.melvozo.campernight.routes

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import backend.Backend
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.melvozo.campernight.R
import com.melvozo.campernight.home.HomeFragment
import com.melvozo.campernight.home.MainActivity
import com.melvozo.campernight.paywall.PayWallFragment
import com.melvozo.campernight.place.PlaceScreens
import com.melvozo.campernight.service.CallResult
import com.melvozo.campernight.service.RestProvider
import com.melvozo.campernight.user_profile.UserProfile
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowPopupMenu
import org.robolectric.shadows.ShadowToast

/**
 * The routes tab and the place card's routes from the app's start, signed in through the profile
 * tab, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class RoutesTest {

    /**
     * Runs before every test; the single() and isEmpty() checks on Backend.guides() expect no
     * routes left from another test.
     */
    @Before
    fun startBackend() = PlaceScreens.startBackend()

    private fun idle() = PlaceScreens.idle()

    private fun launch() = PlaceScreens.launch()

    private fun <T> await(call: CallResult<T>) = PlaceScreens.await(call)

    /** Idles until the condition holds (REST answers arrive on OkHttp's threads). */
    private fun waitFor(condition: () -> Boolean) {
        // The condition is checked again after PlaceScreens.waitFor returns, so a condition that
        // is still false fails the test here with this message.
        PlaceScreens.waitFor(condition)
        assertTrue("condition not met in time", condition())
    }

    /**
     * The fragment on top of the nav host's child fragment manager; the !! fails when nothing is
     * shown.
     */
    private fun shown(activity: MainActivity): Fragment =
        (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment)
            .childFragmentManager.findFragmentById(R.id.nav_host_fragment)!!

    /**
     * Setting the selected item switches tabs as a tap would; idle lets the navigation finish.
     */
    private fun tab(activity: MainActivity, id: Int) {
        activity.findViewById<BottomNavigationView>(R.id.bottom_nav).selectedItemId = id
        idle()
    }

    /** Signs in from the profile tab with a Google account, as the user does. */
    private fun signIn(activity: MainActivity) {
        tab(activity, R.id.navigation_profile)
        val profile = shown(activity) as UserProfile
        profile.requireView().findViewById<View>(R.id.sign_in_button).performClick()
        val started = shadowOf(activity).nextStartedActivityForResult
        // chooseAccount builds the answer to the exact intent the sign-in button started; the wait
        // ends when the signed-in panel shows.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, GoogleSignIn.chooseAccount(started.intent, "Ana Vanlife", "ana@example.com"))
        waitFor { profile.requireView().findViewById<View>(R.id.some).visibility == View.VISIBLE }
    }

    /** A route of the signed-in user holding these places as its stops, made through the API. */
    private fun seedRoute(title: String, vararg placeIds: String): String {
        // Created as PRIVATE with an empty description; each step is awaited before the next is
        // sent, so the stops are stored in the order given.
        val guide = await(RestProvider.routesEndpoints.addRoute(title, "", "PRIVATE"))
        placeIds.forEach { await(RestProvider.routesEndpoints.addRouteStep(guide.id, it, "")) }
        return guide.id
    }

    private fun rows(list: RecyclerView): List<View> {
        // A RecyclerView has child views only for rows laid out inside its bounds, so it is given
        // 1080 px of width and up to 2000 px of height; rows beyond that are not returned.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, 2000)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    private fun text(root: View, id: Int) = root.findViewById<TextView>(id).text.toString()

    private fun openRoutes(activity: MainActivity): MyRoutesFragment {
        tab(activity, R.id.myRoutesFragment)
        val myRoutes = shown(activity) as MyRoutesFragment
        // Waits until the list has at least one route, so this helper fails unless a route was
        // seeded first.
        waitFor { myRoutes.requireView().findViewById<RecyclerView>(R.id.routesList).adapter?.itemCount ?: 0 > 0 }
        return myRoutes
    }

    private fun openDetails(activity: MainActivity): RouteDetailsFragment {
        val myRoutes = openRoutes(activity)
        // Opens the first route row; the tests using this have a single route.
        rows(myRoutes.requireView().findViewById(R.id.routesList)).first().performClick()
        idle()
        return shown(activity) as RouteDetailsFragment
    }

    /**
     * Calls the latest popup menu's click listener with the item directly instead of tapping the
     * menu.
     */
    private fun pickMenuItem(id: Int) {
        val popup = ShadowPopupMenu.getLatestPopupMenu()
        shadowOf(popup).onMenuItemClickListener.onMenuItemClick(popup.menu.findItem(id))
        idle()
    }

    /**
     * Presses the positive button of the latest AlertDialog to confirm.
     */
    private fun confirmDialog() {
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
    }

    @Test
    fun creatingARouteFromTheRoutesTabSavesItAndListsIt() {
        val activity = launch()
        signIn(activity)
        tab(activity, R.id.myRoutesFragment)
        val myRoutes = shown(activity) as MyRoutesFragment
        // A newly signed-in user has no routes, so the empty state shows first.
        waitFor { myRoutes.requireView().findViewById<View>(R.id.emptyState).visibility == View.VISIBLE }

        myRoutes.requireView().findViewById<View>(R.id.addRouteButton).performClick()
        idle()
        val add = shown(activity) as AddRouteFragment
        val submit = add.requireView().findViewById<View>(R.id.submitButton)
        // Submit stays disabled until a title is typed.
        assertEquals(false, submit.isEnabled)
        (add.binding!!.titleLayout.editText!!).setText("Pyrenees loop")
        add.binding!!.descriptionLayout.editText!!.setText("Two weeks")
        assertTrue(submit.isEnabled)
        submit.performClick()

        // Success means being back on the routes list with the toast shown, and Backend holding
        // exactly one guide with the typed title and description.
        waitFor { shown(activity) is MyRoutesFragment }
        assertEquals("Route created", ShadowToast.getTextOfLatestToast())
        val guide = Backend.guides().single()
        assertEquals("Pyrenees loop", guide["title"])
        assertEquals("Two weeks", guide["description"])
        val list = (shown(activity) as MyRoutesFragment).requireView().findViewById<RecyclerView>(R.id.routesList)
        // The reloaded list is awaited before its single row is read.
        waitFor { list.adapter?.itemCount == 1 }
        assertEquals("Pyrenees loop", text(rows(list).single(), R.id.stepName))
    }

    @Test
    fun aRouteShowsItsStopsAndTheDrivingDistanceAndCanBeDeleted() {
        val a = Backend.seedPlace("Lake", 42.0, 1.0)
        val b = Backend.seedPlace("Pass", 42.5, 1.5)
        val activity = launch()
        signIn(activity)
        seedRoute("Pyrenees loop", a, b)

        val details = openDetails(activity)
        val root = details.requireView()
        assertEquals("Pyrenees loop", text(root, R.id.guideTitleTextView))
        assertEquals("2 stops", text(root, R.id.numStepsTextView))
        // The distance text is filled after a later answer, so it is awaited before its format is
        // matched.
        waitFor { text(root, R.id.distanceAndTime).isNotEmpty() }
        // The regex fixes the shape, not the numbers: for example "2 stops · 80 km · 1 h 5 min"
        // matches, because anything may stand before min.
        assertTrue(text(root, R.id.distanceAndTime), text(root, R.id.distanceAndTime).matches(Regex("2 stops · \\d+ km · .*min")))

        // closeFab opens the route's popup menu; delete is picked from it and then confirmed in
        // the dialog.
        root.findViewById<View>(R.id.closeFab).performClick()
        pickMenuItem(R.id.menu_action_delete_route)
        confirmDialog()
        waitFor { shown(activity) is MyRoutesFragment }
        assertEquals("Route deleted", ShadowToast.getTextOfLatestToast())
        // Deleting removes the guide from Backend entirely, not just its steps.
        assertTrue(Backend.guides().isEmpty())
    }

    @Test
    fun editingARouteAndItsStopSavesThemOnTheServer() {
        val a = Backend.seedPlace("Lake", 42.0, 1.0)
        val activity = launch()
        signIn(activity)
        seedRoute("Pyrenees loop", a)

        openDetails(activity).requireView().findViewById<View>(R.id.closeFab).performClick()
        pickMenuItem(R.id.menu_action_edit_route)
        val edit = shown(activity) as EditRouteFragment
        edit.binding!!.titleLayout.editText!!.setText("Pyrenees in June")
        edit.binding!!.saveButton.performClick()
        // The new title is checked in Backend first, then the details screen is awaited and its
        // title read once it has updated.
        waitFor { Backend.guides().single()["title"] == "Pyrenees in June" }
        waitFor { shown(activity) is RouteDetailsFragment }
        val details = (shown(activity) as RouteDetailsFragment).requireView()
        waitFor { text(details, R.id.guideTitleTextView) == "Pyrenees in June" }

        details.findViewById<View>(R.id.closeFab).performClick()
        pickMenuItem(R.id.menu_action_edit_route)
        val again = shown(activity) as EditRouteFragment
        assertEquals("Pyrenees in June", again.binding!!.titleLayout.editText!!.text.toString())
        val steps = again.binding!!.routeList
        // The single step row shows the place title and opens EditStepFragment for that stop.
        val row = rows(steps).single()
        assertEquals("Lake", text(row, R.id.title_text))
        row.performClick()
        idle()
        val step = shown(activity) as EditStepFragment
        assertEquals("Lake", text(step.requireView(), R.id.titleField))
        step.binding.descriptionLayout.editText!!.setText("Swim at dawn")
        step.binding.saveButton.performClick()
        waitFor { shown(activity) is RouteDetailsFragment }
        // Steps are stored as untyped maps, so the cast to a list of maps is unchecked and
        // suppressed.
        @Suppress("UNCHECKED_CAST")
        val saved = (Backend.guides().single()["steps"] as List<Map<String, Any?>>).single()
        assertEquals("Swim at dawn", saved["description"])
    }

    @Test
    fun aStopAddedSinceTheListLoadedIsOnTheRoutesMap() {
        val a = Backend.seedPlace("Lake", 42.0, 1.0)
        val activity = launch()
        signIn(activity)
        // The route starts with no stops, and the list is opened before the stop is added through
        // the API, so the list was loaded before the stop existed.
        val route = seedRoute("Pyrenees loop")
        val myRoutes = openRoutes(activity)
        await(RestProvider.routesEndpoints.addRouteStep(route, a, ""))

        rows(myRoutes.requireView().findViewById(R.id.routesList)).first().performClick()
        idle()
        val details = shown(activity) as RouteDetailsFragment
        // Waits until details.guide holds the stop added after the list loaded; the visible map
        // card and a camera at latitude 42.0 then show that stop on the map.
        waitFor { details.guide.steps.size == 1 }
        idle()
        assertEquals(View.VISIBLE, details.requireView().findViewById<View>(R.id.mapCardView).visibility)
        assertEquals(42.0, details.map.cameraPosition.target.latitude, 1e-6)
    }

    @Test
    fun aStopIsRemovedFromTheRouteEditor() {
        val a = Backend.seedPlace("Lake", 42.0, 1.0)
        val activity = launch()
        signIn(activity)
        seedRoute("Pyrenees loop", a)

        openDetails(activity).requireView().findViewById<View>(R.id.closeFab).performClick()
        pickMenuItem(R.id.menu_action_edit_route)
        // Tapping the single stop in the route editor opens EditStepFragment, whose delete asks
        // for confirmation.
        rows((shown(activity) as EditRouteFragment).binding!!.routeList).single().performClick()
        idle()
        (shown(activity) as EditStepFragment).binding.deleteButton.performClick()
        idle()
        confirmDialog()

        waitFor { shown(activity) is RouteDetailsFragment }
        // The guide stays in Backend with an empty steps list, and the details show 0 stops and
        // the empty route view.
        assertTrue((Backend.guides().single()["steps"] as List<*>).isEmpty())
        val details = (shown(activity) as RouteDetailsFragment).requireView()
        waitFor { text(details, R.id.numStepsTextView) == "0 stops" }
        assertEquals(View.VISIBLE, details.findViewById<View>(R.id.emptyRoute).visibility)
    }

    @Test
    fun aPlaceIsAddedToARouteFromItsCard() {
        val place = Backend.seedPlace("Lake", 42.0, 1.0)
        val activity = launch()
        signIn(activity)
        seedRoute("Pyrenees loop")
        // The one seeded route starts without this place, so its checkbox starts unchecked and
        // ticking it must add the place as a step.
        val management = openRoutesOfPlace(activity, place)
        val list = management.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        waitFor { list.adapter?.itemCount == 1 }
        val box = rows(list).single().findViewById<CheckBox>(R.id.stepSelected)
        assertEquals(false, box.isChecked)
        box.performClick()

        waitFor { (Backend.guides().single()["steps"] as List<*>).size == 1 }
        // The checkbox is read from freshly laid-out rows because the list may be rebound after
        // the change.
        waitFor { rows(list).single().findViewById<CheckBox>(R.id.stepSelected).isChecked }
        // This button must close route management and go back to the home map.
        management.requireView().findViewById<View>(R.id.button).performClick()
        idle()
        assertTrue(shown(activity) is HomeFragment)
    }

    /** The place's card on the home map, its route flag tapped: the user's routes for that place. */
    private fun openRoutesOfPlace(activity: MainActivity, placeId: String): RoutesManagementFragment {
        tab(activity, R.id.homeFragment)
        val home = shown(activity) as HomeFragment
        // The place is fetched from the server and selected on the map view model directly;
        // statusIcon on its card then opens RoutesManagementFragment.
        home.mapViewModel.selectPlace(await(RestProvider.placesEndpoints.fetchPlace(placeId)), true)
        idle()
        home.requireView().findViewById<View>(R.id.statusIcon).performClick()
        idle()
        return shown(activity) as RoutesManagementFragment
    }

    @Test
    fun aFreeUserCannotAddAFourthStopAndIsOfferedPlusButCanStillRemoveOne() {
        // Three stops at latitudes 43.0, 44.0 and 45.0 (42.0 plus 1 to 3); the fourth place sits
        // at 46.0.
        val stops = (1..3).map { Backend.seedPlace("Stop $it", 42.0 + it, 1.0) }
        val fourth = Backend.seedPlace("Fourth", 46.0, 1.0)
        val activity = launch()
        signIn(activity)
        seedRoute("Pyrenees loop", *stops.toTypedArray())

        val management = openRoutesOfPlace(activity, fourth)
        val list = management.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        waitFor { list.adapter?.itemCount == 1 }
        // Ticking the fourth place must open the paywall instead, and the guide keeps its 3 steps.
        rows(list).single().findViewById<CheckBox>(R.id.stepSelected).performClick()
        idle()
        assertTrue(shown(activity) is PayWallFragment)
        assertEquals(3, (Backend.guides().single()["steps"] as List<*>).size)

        // A place already on the route shows a ticked box; unticking it must remove the stop even
        // with the route full, leaving 2.
        val again = openRoutesOfPlace(activity, stops[0])
        val rows = again.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        waitFor { rows.adapter?.itemCount == 1 }
        val box = rows(rows).single().findViewById<CheckBox>(R.id.stepSelected)
        assertTrue(box.isChecked)
        box.performClick()
        waitFor { (Backend.guides().single()["steps"] as List<*>).size == 2 }
    }

    @Test
    fun withoutSignInTheRoutesTabSendsTheNewRouteButtonToTheProfileTab() {
        val activity = launch()
        // Without sign-in the new route button leads to the profile tab and no guide is created.
        tab(activity, R.id.myRoutesFragment)
        (shown(activity) as MyRoutesFragment).requireView().findViewById<View>(R.id.addRouteButton).performClick()
        idle()
        assertTrue(shown(activity) is UserProfile)
        assertTrue(Backend.guides().isEmpty())
    }
}

/*
 * Robolectric tests of the Plus paywall, driven through the shared Purchases instance. setUp
 * starts the backend and installs one offering holding a monthly package with a trial option and
 * an annual one without; its metadata picks the annual plan and sets a discount. start launches
 * the app and advances the looper 2 s so the start-up paywall check has run. The tests then act on
 * the paywall's rows and buttons and settle pending purchases through Purchases. They check the
 * destination, the loading overlay and the account's Plus state. Other tests reach the paywall
 * from the favorite button and the locked rating filter.
 */
package com.melvozo.campernight.paywall

import android.os.Looper
import android.view.View
import android.widget.TextView
import app.paywall.PayWallProductViewHolder
import backend.Backend
import com.melvozo.campernight.R
import com.melvozo.campernight.filters.MapFilterFragment
import com.melvozo.campernight.home.HomeFragment
import com.melvozo.campernight.home.MainActivity
import com.melvozo.campernight.place.PlaceScreens
import com.melvozo.campernight.place.PlaceScreens.idle
import com.melvozo.campernight.place.PlaceScreens.navHost
import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.EntitlementInfo
import com.revenuecat.purchases.EntitlementInfos
import com.revenuecat.purchases.Offering
import com.revenuecat.purchases.Offerings
import com.revenuecat.purchases.Package
import com.revenuecat.purchases.PackageType
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.models.Price
import com.revenuecat.purchases.models.StoreProduct
import com.revenuecat.purchases.models.SubscriptionOption
import com.revenuecat.purchases.models.SubscriptionOptions
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import com.melvozo.campernight.filters.FilterItemViewHolder
import java.time.Duration

/**
 * The paywall from the app's start, with the billing stand-in listing a monthly plan with a free trial
 * and an annual one.
 */
@RunWith(RobolectricTestRunner::class)
class PaywallTest {
    /**
     * The monthly product carries one subscription option, "trial". The test expects it to turn
     * the continue button into the free-trial label.
     */
    private val monthly = Package(
        "\$rc_monthly", PackageType.MONTHLY,
        StoreProduct("plus_monthly", "Plus monthly", "All of Plus", Price("4,99 €", 4_990_000, "EUR"),
            SubscriptionOptions(SubscriptionOption("trial")))
    )
    /**
     * The annual product has no subscription option, so choosing it offers no trial.
     */
    private val annual = Package(
        "\$rc_annual", PackageType.ANNUAL,
        StoreProduct("plus_annual", "Plus yearly", "All of Plus", Price("29,99 €", 29_990_000, "EUR"), SubscriptionOptions(null))
    )

    @Before
    fun setUp() {
        PlaceScreens.startBackend()
        val offering = Offering(
            "default",
            mapOf("selectedIndex" to 1, "discount" to 0.5, "discount_text_en" to "Half price this week"),
            listOf(monthly, annual)
        )
        // The offerings are set before any activity starts, so the paywall lists them when it
        // first opens.
        Purchases.sharedInstance.offerings = Offerings(offering, mapOf("default" to offering))
    }

    /** The app from MainActivity, 2 s on: the start's paywall check has run. */
    private fun start(): MainActivity = PlaceScreens.launch().also {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        idle()
    }

    private fun shown(activity: MainActivity) = navHost(activity).navController.currentDestination?.id

    private fun paywall(activity: MainActivity) = PlaceScreens.top<PayWallFragment>(activity)

    private fun rows(fragment: PayWallFragment): List<PayWallProductViewHolder> {
        val list = fragment.viewBinding!!.productsList
        // The cast fails unless every row is laid out as a PayWallProductViewHolder, which also
        // asserts the list shows exactly the offering's packages.
        return (0 until list.adapter!!.itemCount).map { list.findViewHolderForAdapterPosition(it) as PayWallProductViewHolder }
    }

    @Test
    fun aFreeUserGetsThePaywallWithTheStoresPlansTwoSecondsAfterTheStart() {
        val activity = PlaceScreens.launch()
        // At 1.9 s the app is still on the map; 100 ms more reaches 2 s and brings the paywall.
        // This pins the delay to between 1.9 s and 2 s of looper time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900))
        assertEquals(R.id.homeFragment, shown(activity))

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        idle()

        assertEquals(R.id.payWallFragment, shown(activity))
        val paywall = paywall(activity)
        // The start-up route passes "appStart" as the paywall's source.
        assertEquals("appStart", paywall.navArgs.value.source)
        val rows = rows(paywall)
        assertEquals(listOf("Plus monthly", "Plus yearly"), rows.map { it.titleView.text.toString() })
        assertEquals(listOf("4,99 €", "29,99 €"), rows.map { it.priceView.text.toString() })
        // The offering's metadata selects the annual plan, marks its discount and shows its text.
        assertEquals(listOf(false, true), rows.map { it.checkBox.isChecked })
        assertEquals("-50%", rows[1].specialOfferView.text.toString())
        assertEquals("Half price this week", paywall.viewBinding!!.specialOffer.text.toString())
        assertEquals(View.GONE, paywall.viewBinding!!.loadingLayout.visibility)
    }

    @Test
    fun aUserWithPlusStaysOnTheMap() {
        // The customer already has an active "plus" entitlement before launch, so the 2 s check
        // keeps the map.
        Purchases.sharedInstance.customerInfo = CustomerInfo(EntitlementInfos(mapOf("plus" to EntitlementInfo("plus", true))))

        val activity = start()

        assertEquals(R.id.homeFragment, shown(activity))
    }

    @Test
    fun buyingTheChosenPlanOpensTheSuccessScreenAndUnlocksPlus() {
        val activity = start()
        val paywall = paywall(activity)
        val binding = paywall.viewBinding!!

        // Choosing the monthly plan offers its free trial.
        rows(paywall)[0].itemView.performClick()
        idle()
        assertEquals(paywall.getString(R.string.paywall_free_trial_button), binding.continueButton.text.toString())
        binding.continueButton.performClick()
        idle()

        assertEquals(View.VISIBLE, binding.loadingLayout.visibility)
        // The purchase stays pending, with the loading overlay up, until the test completes or
        // cancels it.
        val purchase = Purchases.sharedInstance.pendingPurchase!!
        assertEquals("\$rc_monthly", purchase.params.packageToPurchase.identifier)
        // Nothing is granted until the store's sheet is answered.
        val home = navHost(activity).childFragmentManager.fragments.filterIsInstance<HomeFragment>().single()
        assertFalse(home.accountViewModel.hasPlus())

        // Completing with "plus" grants that entitlement. The success screen opens and the flag is
        // saved in the subscriptions preferences.
        Purchases.sharedInstance.completePurchase("plus")
        idle()

        assertEquals(R.id.payWallSuccessFragment, shown(activity))
        assertTrue(home.accountViewModel.hasPlus())
        assertTrue(activity.getSharedPreferences("com.melvozo.campernight.subscriptions", 0).getBoolean("hasPlusSubscription", false))

        PlaceScreens.top<PayWallSuccessFragment>(activity).requireView().findViewById<View>(R.id.closeButton).performClick()
        idle()
        assertEquals(R.id.homeFragment, shown(activity))
    }

    @Test
    fun aCancelledPurchaseOrAnEmptyRestoreKeepsThePaywallAndGrantsNothing() {
        val activity = start()
        val paywall = paywall(activity)
        val binding = paywall.viewBinding!!

        // With no row tapped, continue buys the preselected annual plan.
        binding.continueButton.performClick()
        idle()
        assertEquals("\$rc_annual", Purchases.sharedInstance.pendingPurchase!!.params.packageToPurchase.identifier)
        Purchases.sharedInstance.cancelPurchase()
        idle()

        assertEquals(R.id.payWallFragment, shown(activity))
        assertEquals(View.GONE, binding.loadingLayout.visibility)
        // A cancelled purchase hides the overlay and shows no toast.
        assertNull(ShadowToast.getLatestToast())

        // Restoring with no entitlement on record also leaves the paywall in place and grants
        // nothing.
        binding.restoreButton.performClick()
        idle()

        assertEquals(R.id.payWallFragment, shown(activity))
        assertEquals(View.GONE, binding.loadingLayout.visibility)
        assertFalse(paywall.accountViewModel.value.hasPlus())
    }

    @Test
    fun restoringPlusBoughtBeforeOpensTheSuccessScreen() {
        val activity = start()
        // Bought on another device: the store holds the entitlement for this customer.
        Purchases.sharedInstance.customerInfo = CustomerInfo(EntitlementInfos(mapOf("plus" to EntitlementInfo("plus", true))))

        paywall(activity).viewBinding!!.restoreButton.performClick()
        idle()

        assertEquals(R.id.payWallSuccessFragment, shown(activity))
        assertTrue(PlaceScreens.top<PayWallSuccessFragment>(activity).accountViewModel.value.hasPlus())
    }

    @Test
    fun thePlusOnlyPartsOfTheCardLeadToThePaywall() {
        val placeId = Backend.seedPlace("Lakeside", 41.39, 2.15)
        val activity = PlaceScreens.launch()
        val home = PlaceScreens.home(activity)
        PlaceScreens.select(home, placeId)

        // For a free user, the card's favorite button leads to the paywall with "favorite" as its
        // source.
        home.placeDetailsView.binding.favoriteButton.performClick()
        idle()

        assertEquals(R.id.payWallFragment, shown(activity))
        assertEquals("favorite", paywall(activity).navArgs.value.source)
    }

    @Test
    fun aLockedRatingFilterLeadsToThePaywallAndSetsNoRating() {
        val activity = PlaceScreens.launch()
        PlaceScreens.home(activity).binding.fab2.performClick()
        idle()
        val filters = PlaceScreens.top<MapFilterFragment>(activity)
        val list = filters.binding!!.recyclerView
        val rating = (0 until list.adapter!!.itemCount)
            .mapNotNull { list.findViewHolderForAdapterPosition(it) as? FilterItemViewHolder }
            .single { it.labelView.text.toString() == filters.getString(R.string.pw_descr_4_0) }

        // Tapping the locked rating row opens the paywall with "map_filter" as its source. The
        // filter's rating stays null, so nothing is applied.
        rating.itemView.performClick()
        idle()

        assertEquals(R.id.payWallFragment, shown(activity))
        assertEquals("map_filter", paywall(activity).navArgs.value.source)
        assertNull(filters.filterState.rating)
    }
}

/*
 * Shows the subscription paywall. On view creation it logs an analytics event and wires the
 * product list, buttons and story pages. It then attaches observers to the view model's LiveData
 * streams, marks packages as loading and asks RevenueCat for offerings, whose error and success go
 * to OfferingsErrorHandler and OfferingSelector. The fragment exposes mutable state (packages,
 * selected index, prices) that those helper classes read and write. The companion functions update
 * the continue button text and the loading overlay from that state.
 */
package com.melvozo.campernight.paywall

import addplace.AddPlaceObserver
import analytics.Analytics
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.navigation.NavArgsLazy
import com.melvozo.campernight.R
import com.melvozo.campernight.databinding.FragmentPayWallBinding
import com.melvozo.campernight.model.LoadableModel
import com.revenuecat.purchases.Package
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.getOfferingsWith
import app.paywall.OfferingSelector
import app.paywall.PayWallButtonListener
import app.paywall.PayWallProductsAdapter
import app.paywall.PayWallFragmentSupplier
import app.paywall.PayWallStateObserver
import app.paywall.PayWallUpdater
import app.paywall.PaywallViewModel
import app.paywall.ProductsLoadedObserver
import app.paywall.OfferingsErrorHandler
import story.StoryItem
import app.userprofile.AccountViewModel

/**
 * Subscription paywall. It lists offerings, tracks the selected package and starts purchase or
 * restore through the paywall's view model.
 */
class PayWallFragment : Fragment() {
    /**
     * Non-null only between onCreateView and onDestroyView. The companion functions dereference it
     * with !!, so they must run in that window.
     */
    private var binding: FragmentPayWallBinding? = null
    /** The binding as the updaters reach the special offer text. */
    val viewBinding: FragmentPayWallBinding? get() = binding
    /**
     * Assigned in onViewCreated; reading it earlier throws.
     */
    lateinit var productsAdapter: PayWallProductsAdapter
    /**
     * Kept within packages' bounds by the purchase button's check; -1 or an index past the list
     * buys nothing.
     */
    var selectedIndex = 0
    var annualDiscount: Double? = null
    var lifetimeFullPrice: Double? = null
    var promoPlacement: String? = null

    /**
     * NavArgsLazy builds the arguments from the returned Bundle on the first read of value.
     */
    val navArgs = NavArgsLazy(PayWallFragmentArgs::class) { PayWallFragmentSupplier(this, 3).invoke() as Bundle }
    /**
     * The view model is created on the first read of value, using the store, extras and factory
     * the lambdas return at that moment.
     */
    private val paywallViewModel: Lazy<PaywallViewModel> = createViewModelLazy(
        PaywallViewModel::class,
        { (PayWallFragmentSupplier(this, 4).invoke() as ViewModelStoreOwner).viewModelStore },
        { defaultViewModelCreationExtras },
        { PayWallFragmentSupplier(this, 5).invoke() as ViewModelProvider.Factory }
    )
    val accountViewModel: Lazy<AccountViewModel> = createViewModelLazy(
        AccountViewModel::class,
        { PayWallFragmentSupplier(this, 0).invoke() as ViewModelStore },
        { PayWallFragmentSupplier(this, 1).invoke() as CreationExtras },
        { PayWallFragmentSupplier(this, 2).invoke() as ViewModelProvider.Factory }
    )

    fun viewModel(): PaywallViewModel = paywallViewModel.value

    /**
     * Empty until offerings arrive; refreshState's size check then leaves the button text
     * unchanged.
     */
    var packages: List<Package> = listOf()

    /**
     * Six pages handed to the stories view.
     */
    private val storyItems = listOf(
        StoryItem(R.string.pw_1_title, R.string.pw_1_desc, R.drawable.fondo),
        StoryItem(R.string.pw_2_title, R.string.pw_2_desc, R.drawable.fondo_2),
        StoryItem(R.string.pw_3_title, R.string.pw_3_desc, R.drawable.fondo_5),
        StoryItem(R.string.pw_4_title, R.string.pw_4_desc, R.drawable.fondo_7),
        StoryItem(R.string.pw_5_title, R.string.pw_5_desc, R.drawable.fondo_9),
        StoryItem(R.string.pw_6_title, R.string.pw_6_desc, R.drawable.fondo_3)
    )

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentPayWallBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val sharedPrefs = requireActivity().getSharedPreferences(
            "com.melvozo.campernight.paywall",
            Context.MODE_PRIVATE
        )

        val source = navArgs.value.source
        // True while the "firstTimePaywall" key has never been stored, because it defaults to
        // false. ProductsLoadedObserver stores it once offerings load.
        val showStoriesOnFirstTimePressingPaywall = !sharedPrefs
            .getBoolean("firstTimePaywall", false)
        // Logs the entry source together with the first-time flag.
        Analytics.logEvent(
            "paywall.view", mapOf(
                "source" to source,
                "firstTimePaywall" to showStoriesOnFirstTimePressingPaywall
            )
        )

        // A row tap selects its package and refreshes the button label.
        productsAdapter = PayWallProductsAdapter()
        productsAdapter.listener = PayWallUpdater(this, 1)

        binding!!.productsList.adapter = productsAdapter

        binding!!.backButton.setOnClickListener(PayWallButtonListener(this, 0))

        binding!!.stories.setStoriesList(storyItems)

        binding!!.continueButton.setOnClickListener(PayWallButtonListener(this, 1))

        binding!!.restoreButton.setOnClickListener(PayWallButtonListener(this, 2))

        // Observers are bound to viewLifecycleOwner, so they stop at onDestroyView, before binding
        // is nulled.
        viewModel().apply {
            packages.observe(viewLifecycleOwner, AddPlaceObserver(6, ProductsLoadedObserver(this@PayWallFragment)))
            selectedIndex.observe(viewLifecycleOwner, AddPlaceObserver(6, PayWallUpdater(this@PayWallFragment, 2)))
            specialOffer.observe(viewLifecycleOwner, AddPlaceObserver(6, PayWallUpdater(this@PayWallFragment, 3)))
            lifetimeFullPrice.observe(viewLifecycleOwner, AddPlaceObserver(6, PayWallUpdater(this@PayWallFragment, 4)))
            promoBanner.observe(viewLifecycleOwner, AddPlaceObserver(6, PayWallUpdater(this@PayWallFragment, 5)))
            purchaseState.observe(viewLifecycleOwner, AddPlaceObserver(6, PayWallStateObserver(this@PayWallFragment)))
            ctaText.observe(viewLifecycleOwner, AddPlaceObserver(6, PayWallUpdater(this@PayWallFragment, 0)))

            // Loading is set before the callback-based request, so observers show loading until
            // one of the handlers reports.
            packages.value = LoadableModel.Loading
            Purchases.sharedInstance.getOfferingsWith(
                OfferingsErrorHandler(this),
                OfferingSelector(this)
            )
        }
    }

    companion object {
        /**
         * A free trial label wins; otherwise the current ctaText is used, falling back to a
         * default string. Example: with 3 packages, index 1 is checked, while index 3 or -1 leaves
         * the text unchanged.
         */
        fun refreshState(payWallFragment: PayWallFragment) {
            if (payWallFragment.packages.size > payWallFragment.selectedIndex && payWallFragment.selectedIndex >= 0) {
                val productOption =
                    payWallFragment.packages[payWallFragment.selectedIndex].product.subscriptionOptions
                if (productOption?.freeTrial != null) {
                    payWallFragment.binding!!.continueButton.text = payWallFragment.getString(R.string.paywall_free_trial_button)
                } else {
                    val newText = payWallFragment.viewModel().ctaText.value
                    if (newText != null) {
                        payWallFragment.binding!!.continueButton.text = newText
                    } else {
                        payWallFragment.binding!!.continueButton.text = payWallFragment.getString(R.string.get_access_button_text)
                    }
                }
            }
        }

        /**
         * Shows or hides both the indicator and the overlay. Alpha is set to 0.3 on every call,
         * whatever isLoading is.
         */
        fun setLoading(payWallFragment: PayWallFragment, isLoading: Boolean) {
            payWallFragment.binding!!.loadingIndicator.visibility = if (isLoading) View.VISIBLE else View.GONE
            payWallFragment.binding!!.loadingLayout.visibility = if (isLoading) View.VISIBLE else View.GONE
            payWallFragment.binding!!.loadingLayout.alpha = 0.3F
        }
    }
}

package com.melvozo.campernight.paywall

import addplace.AddPlaceObserver
import addplace.PlaceListAdapter
import analytics.Analytics
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.melvozo.campernight.R
import com.melvozo.campernight.databinding.FragmentPayWallBinding
import com.melvozo.campernight.model.LoadableModel
import com.revenuecat.purchases.Package
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.getOfferingsWith
import app.paywall.OfferingSelector
import paywall.PayWallNavArgs
import app.paywall.PayWallStateObserver
import app.paywall.PayWallUpdater
import app.paywall.PaywallViewModel
import app.paywall.ProductsLoadedObserver
import app.paywall.PurchaseErrorHandler
import story.StoryItem
import app.userprofile.AccountViewModel

/**
 * Subscription paywall. It lists offerings, tracks the selected package and starts purchase or
 * restore through the account view model.
 */
class PayWallFragment : Fragment() {
    private var binding: FragmentPayWallBinding? = null
    private lateinit var productsAdapter: PlaceListAdapter
    /**
     * Kept within packages' bounds. An out-of-range value or -1 is reset to 0 when a package is
     * clicked.
     */
    private var selectedIndex = 0
    private var introPrice:Double? = null
    private var regularPrice:Double? = null
    private var currencyCode:String? = null

    private val paywallViewModel: PaywallViewModel by viewModels { defaultViewModelProviderFactory }
    private val purchaseViewModel: AccountViewModel by activityViewModels()
    private val navArgs: PayWallNavArgs by navArgs()

    /**
     * Lets the companion helpers and the observers reach the view model.
     */
    fun getViewModel(): PaywallViewModel = paywallViewModel

    private var packages: List<Package> = listOf()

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

        val source = navArgs.source
        // True while the "firstTimePaywall" key has never been stored, because it defaults to
        // false. Nothing here writes it.
        val showStoriesOnFirstTimePressingPaywall = !sharedPrefs
            .getBoolean("firstTimePaywall", false)
        Analytics.logEvent(
            "paywall.view", mapOf(
                "source" to source,
                "firstTimePaywall" to showStoriesOnFirstTimePressingPaywall
            )
        )

        // The adapter starts with no content and the current price fields, which are null on a
        // fresh fragment.
        productsAdapter = PlaceListAdapter(
            content = emptyList(),
            selectedItem = selectedIndex,
            introPrice = introPrice,
            regularPrice = regularPrice,
            currencyCode = currencyCode,
            onPackageClicked = {
                setLoading(this, false)
                selectedIndex = it.first
                packages = it.second

                if (selectedIndex >= packages.size) {
                    // With 2 packages, an incoming index of 3 selects the first package instead.
                    selectedIndex = 0
                } else if (selectedIndex == -1) {
                    selectedIndex = 0
                }
                setLoading(this, false)
                productsAdapter.setSelected(selectedIndex, packages)

                updateButtonText(this)
            }
        )

        binding!!.productsList.adapter = productsAdapter

        binding!!.backButton.setOnClickListener {
            findNavController().navigateUp()
        }

        binding!!.stories.setStoriesList(storyItems)

        binding!!.continueButton.setOnClickListener {
            // The bounds check skips purchasing while packages is still empty.
            if (packages.size > selectedIndex && selectedIndex >= 0) {
                purchaseViewModel.purchasePackage(requireActivity(), packages[selectedIndex])
            }
        }

        binding!!.restoreButton.setOnClickListener {
            purchaseViewModel.restorePurchases()
        }

        getViewModel().apply {
            // Bound to viewLifecycleOwner, so these observers stop before onDestroyView nulls
            // binding.
            productsLiveData.observe(viewLifecycleOwner, AddPlaceObserver(6, ProductsLoadedObserver(this@PayWallFragment)))
            loadingLiveData.observe(viewLifecycleOwner, AddPlaceObserver(6, PayWallUpdater(this@PayWallFragment, 2)))
            purchaseErrorLiveData.observe(viewLifecycleOwner, AddPlaceObserver(6, PayWallUpdater(this@PayWallFragment, 3)))
            introPriceLiveData.observe(viewLifecycleOwner, AddPlaceObserver(6, PayWallUpdater(this@PayWallFragment, 4)))
            regularPriceLiveData.observe(viewLifecycleOwner, AddPlaceObserver(6, PayWallUpdater(this@PayWallFragment, 5)))
            stateLiveData.observe(viewLifecycleOwner, AddPlaceObserver(6, PayWallStateObserver(this@PayWallFragment)))
            buttonTextLiveData.observe(viewLifecycleOwner, AddPlaceObserver(6, PayWallUpdater(this@PayWallFragment, 0)))

            // Loading is published before the offerings request starts.
            productsLiveData.value = LoadableModel.Loading
            Purchases.sharedInstance.getOfferingsWith(
                PurchaseErrorHandler(this),
                OfferingSelector(this)
            )
        }
    }

    companion object {
        fun updateButtonText(payWallFragment: PayWallFragment) {
            // Leaves the text unchanged when nothing valid is selected. Otherwise the free-trial
            // label takes priority, then the view model's text, then the default.
            if (payWallFragment.packages.size > payWallFragment.selectedIndex && payWallFragment.selectedIndex >= 0) {
                val productOption =
                    payWallFragment.packages[payWallFragment.selectedIndex].product.subscriptionOptions
                if (productOption?.freeTrial != null) {
                    payWallFragment.binding!!.continueButton.text = payWallFragment.getString(R.string.paywall_free_trial_button)
                } else {
                    val newText = payWallFragment.getViewModel().buttonTextLiveData.value as String?
                    if (newText != null) {
                        payWallFragment.binding!!.continueButton.text = newText
                    } else {
                        payWallFragment.binding!!.continueButton.text = payWallFragment.getString(R.string.get_access_button_text)
                    }
                }
            }
        }

        fun setLoading(payWallFragment: PayWallFragment, isLoading: Boolean) {
            payWallFragment.binding!!.loadingIndicator.visibility = if (isLoading) View.VISIBLE else View.GONE
            payWallFragment.binding!!.loadingLayout.visibility = if (isLoading) View.VISIBLE else View.GONE
            // Alpha is set to 0.3 even when hiding, so the next show uses the same dimming.
            payWallFragment.binding!!.loadingLayout.alpha = 0.3F
        }
    }
}

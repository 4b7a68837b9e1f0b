package app.paywall

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.melvozo.campernight.model.LoadableModel
import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.Package

/**
 * The paywall's state for one opening: the offered packages, the purchase or restore in progress and
 * what the chosen offering's metadata sets (selected row, discounts, promo placement, button text).
 */
class PaywallViewModel(val source: String, val firstTimePaywall: Boolean) : ViewModel() {
    /**
     * OfferingsErrorHandler sets Error and then None at once, so observers must act on Error when
     * it arrives.
     */
    val packages: MutableLiveData<LoadableModel<List<Package>>> = MutableLiveData()
    /**
     * A failed purchase likewise passes through Error straight to None.
     */
    val purchaseState: MutableLiveData<LoadableModel<CustomerInfo>> = MutableLiveData()
    /**
     * Index of the package row the adapter checks.
     */
    val selectedIndex: MutableLiveData<Int> = MutableLiveData()
    val specialOffer: MutableLiveData<SpecialOffer?> = MutableLiveData()
    val lifetimeFullPrice: MutableLiveData<Double?> = MutableLiveData()
    val promoBanner: MutableLiveData<String?> = MutableLiveData()
    val ctaText: MutableLiveData<String?> = MutableLiveData()
}

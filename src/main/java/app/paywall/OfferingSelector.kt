/*
 * Picks one offering from the offerings fetched through RevenueCat and copies its metadata and
 * packages into the PaywallViewModel's state holders. The choice depends on the view model's
 * source, its first-time flag and a Remote Config flag. When no offering is found, the special
 * offer and the package list are cleared.
 */
package app.paywall

import com.melvozo.campernight.model.LoadableModel
import com.revenuecat.purchases.Offerings
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import java.util.Locale

class OfferingSelector(
    @JvmField val viewModel: PaywallViewModel
) : Function1<Offerings, Unit> {

    override fun invoke(offerings: Offerings) {
        val source = viewModel.source

        // The lookup tries the offering keyed by source first. Only on a first-time paywall with
        // the remote flag on does it then try first_time_paywall. Last comes the current offering,
        // so offering is null only when every tried key misses and there is no current one.
        val offering = if (viewModel.firstTimePaywall && isFirstTimeDiscountEnabled()) {
            offerings.all[source] ?: offerings.all["first_time_paywall"] ?: offerings.current
        } else {
            offerings.all[source] ?: offerings.current
        }

        val packagesState = viewModel.packages
        val specialOfferState = viewModel.specialOffer

        if (offering != null) {

            // A metadata value whose type differs from the cast falls back: selectedIndex to 0,
            // the other two to null.
            viewModel.selectedIndex.value = (offering.metadata["selectedIndex"] as? Int) ?: 0
            viewModel.lifetimeFullPrice.value = offering.metadata["lifetimeFullPrice"] as? Double
            viewModel.promoBanner.value = offering.metadata["promoBannerPlacement"] as? String

            (offering.metadata["ctaText"] as? Map<String, String>)?.let {
                viewModel.ctaText.value = it[Locale.getDefault().language]
            }

            val discount = offering.metadata["discount"] as? Double ?: 0.0
            val englishText = offering.getMetadataString("discount_text_en", "")
            val localizedText = offering.getMetadataString("discount_text_${Locale.getDefault().language}", "")
            // With a default locale of fr, discount_text_fr wins when it is non-empty; otherwise
            // the English text is used.
            val text = if (localizedText.isNotEmpty()) localizedText else englishText
            // When both texts are empty, the special offer keeps whatever value it already had.
            if (text.isNotEmpty()) specialOfferState.value = SpecialOffer(discount, text)

            packagesState.value = LoadableModel.Some(offering.availablePackages)

        } else {

            specialOfferState.value = null
            packagesState.value = LoadableModel.None

        }

    }

    // The remote flag; false while Remote Config holds no value for it.
    private fun isFirstTimeDiscountEnabled(): Boolean =
        FirebaseRemoteConfig.getInstance().getBoolean("DISCOUNT_FIRST_TIME")

}

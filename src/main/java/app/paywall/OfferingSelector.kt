package app.paywall

import com.melvozo.campernight.model.LoadableModel
import com.revenuecat.purchases.Offerings
import config.ConfigRegistry
import java.util.Locale
import remoteconfig.RemoteConfigStore

class OfferingSelector(
    @JvmField val viewModel: PaywallViewModel
) : Function1<Offerings, Unit> {

    override fun invoke(offerings: Offerings) {
        val source = viewModel.source

        // The shared "first_time_paywall" offering is tried only for a first-time paywall with the
        // flag on; a source-specific offering always wins, then the current offering.
        val offering = if (viewModel.firstTimePaywall && isFirstTimeDiscountEnabled()) {
            offerings.all[source] ?: offerings.all["first_time_paywall"] ?: offerings.current
        } else {
            offerings.all[source] ?: offerings.current
        }

        val packagesState = viewModel.packages
        val specialOfferState = viewModel.specialOffer

        if (offering != null) {

            // Metadata values are cast loosely, so a missing or wrongly typed entry yields the
            // default rather than an error: index 0, no full price, no banner.
            viewModel.selectedIndex.value = (offering.metadata["selectedIndex"] as? Int) ?: 0
            viewModel.lifetimeFullPrice.value = offering.metadata["lifetimeFullPrice"] as? Double
            viewModel.promoBanner.value = offering.metadata["promoBannerPlacement"] as? String

            (offering.metadata["ctaText"] as? Map<String, String>)?.let {
                // The CTA text map is keyed by language code, so a locale with no entry sets null.
                viewModel.ctaText.value = it[Locale.getDefault().language]
            }

            val number1 = offering.metadata["discount"] as? Double ?: 0.0
            val text1 = offering.getMetadataString("discount_text_en", "")
            val text2 = offering.getMetadataString("discount_text_${Locale.getDefault().language}", "")
            // The localized discount text wins over the English one; with neither, the special
            // offer is left unchanged.
            val text = if (text2.isNotEmpty()) text2 else text1
            if (text.isNotEmpty()) specialOfferState.value = SpecialOffer(number1, text)

            packagesState.value = LoadableModel.Some(offering.availablePackages)

        } else {

            // With no offering at all, both states are cleared so the screen shows nothing stale.
            specialOfferState.value = null
            packagesState.value = LoadableModel.None

        }

    }

    // Reads the boolean flag from the active config, then from the defaults; reports it when neither holds a boolean.
    private fun isFirstTimeDiscountEnabled(): Boolean {
        val remoteConfig = ConfigRegistry.holder.remoteConfig

        val active = remoteConfig.activeEntry
        val value1 = RemoteConfigStore.read(active, "DISCOUNT_FIRST_TIME")
        if (value1 != null) {
            when {
                RemoteConfigStore.TRUE_PATTERN.matcher(value1).matches() -> {
                    // Only a boolean read from the active config is written back to the store; a
                    // fallback value is returned without being stored.
                    remoteConfig["DISCOUNT_FIRST_TIME"] = active.current
                    return true
                }
                RemoteConfigStore.FALSE_PATTERN.matcher(value1).matches() -> {
                    remoteConfig["DISCOUNT_FIRST_TIME"] = active.current
                    return false
                }
            }
        }

        val fallback = remoteConfig.fallbackEntry
        val value2 = RemoteConfigStore.read(fallback, "DISCOUNT_FIRST_TIME")
        if (value2 != null) {
            when {
                RemoteConfigStore.TRUE_PATTERN.matcher(value2).matches() -> return true
                RemoteConfigStore.FALSE_PATTERN.matcher(value2).matches() -> return false
            }
        }

        // Reached when neither entry holds text matching the true or false pattern; the paywall
        // then treats the discount as off.
        RemoteConfigStore.reportInvalid("DISCOUNT_FIRST_TIME", "Boolean")
        return false
    }

}

package app.paywall

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.reflect.KClass

/**
 * Builds the paywall's view model with where it was opened from and whether this is the first paywall
 * the user sees.
 */
class PaywallViewModelFactory(private val source: String, private val firstTimePaywall: Boolean) : ViewModelProvider.Factory {
    /**
     * Every requested class gets a PaywallViewModel; the cast holds only when PaywallViewModel is
     * the class asked for.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: KClass<T>, extras: CreationExtras): T = PaywallViewModel(source, firstTimePaywall) as T
}

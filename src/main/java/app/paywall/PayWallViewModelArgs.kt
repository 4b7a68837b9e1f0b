package app.paywall

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * Builds the paywall's view model with where it was opened from and whether this is the first paywall
 * the user sees.
 */
class PayWallViewModelArgs(private val source: String, private val firstTimePaywall: Boolean) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = PaywallViewModel(source, firstTimePaywall) as T
}

/*
 * Lazy supplier for the paywall fragment, chosen by what: 0 to 2 return the activity's view model
 * store, creation extras and default factory. 3 returns the fragment arguments, 4 the fragment
 * itself, and any other value a PaywallViewModelFactory.
 */
package app.paywall

import android.content.Context
import com.melvozo.campernight.paywall.PayWallFragment

class PayWallFragmentSupplier(private val fragment: PayWallFragment, private val what: Int) : () -> Any? {

  override fun invoke(): Any? {
    when (what) {
      0 -> return fragment.requireActivity().viewModelStore
      1 -> {
        val extras = fragment.requireActivity().defaultViewModelCreationExtras
        return extras
      }
      2 -> {
        val factory = fragment.requireActivity().defaultViewModelProviderFactory
        return factory
      }
      3 -> {
        return fragment.arguments ?: throw IllegalStateException("Fragment " + fragment + " has null arguments")
      }
      4 -> return fragment
      else -> {
        // The stored flag defaults to false, so firstTimePaywall is true until
        // ProductsLoadedObserver writes true.
        return PaywallViewModelFactory(
          fragment.navArgs.value.source,
          !fragment.requireActivity().getSharedPreferences("com.melvozo.campernight.paywall", Context.MODE_PRIVATE).getBoolean("firstTimePaywall", false)
        )
      }
    }
  }

}

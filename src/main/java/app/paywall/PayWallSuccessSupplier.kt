/*
 * Lazy supplier for the success fragment, chosen by what: 0 to 2 return the activity's view model
 * store, creation extras and default factory. Any other value returns the fragment arguments and
 * throws IllegalStateException if they are null.
 */
package app.paywall

import com.melvozo.campernight.paywall.PayWallSuccessFragment

class PayWallSuccessSupplier(private val fragment: PayWallSuccessFragment, private val what: Int) : () -> Any? {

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
      else -> {
        return fragment.arguments ?: throw IllegalStateException("Fragment " + fragment + " has null arguments")
      }
    }
  }

}

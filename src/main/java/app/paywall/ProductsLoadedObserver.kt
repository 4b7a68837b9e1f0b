/*
 * Observer for the packages load state: Loading shows progress and Error shows a long toast. Some
 * stores the package list on the fragment, redraws the products and clears loading, and None
 * clears loading. After every state, Error and null included, it marks the paywall as seen in
 * shared preferences.
 */
package app.paywall

import android.content.Context
import android.widget.Toast
import com.melvozo.campernight.model.LoadableModel
import com.melvozo.campernight.paywall.PayWallFragment
import com.revenuecat.purchases.Package

class ProductsLoadedObserver(private val fragment: PayWallFragment) : (Any?) -> Unit {

  override fun invoke(value: Any?) {
    val state = value as LoadableModel<*>?
    if (state == LoadableModel.Loading) {
      PayWallFragment.setLoading(fragment, true)
    } else if (state is LoadableModel.Error) {
      val message = fragment.getString(state.messageResourceId)
      val toast = Toast.makeText(fragment.requireContext(), message, Toast.LENGTH_LONG)
      toast.show()
    } else if (state is LoadableModel.Some) {
      fragment.packages = state.model as List<Package>
      fragment.productsAdapter.updateData(
        fragment.packages,
        fragment.selectedIndex,
        fragment.annualDiscount,
        fragment.lifetimeFullPrice,
        fragment.promoPlacement
      )
      PayWallFragment.setLoading(fragment, false)
    } else if (state == LoadableModel.None) {
      PayWallFragment.setLoading(fragment, false)
    }
    val sharedPreferences = fragment.requireActivity().getSharedPreferences("com.melvozo.campernight.paywall", Context.MODE_PRIVATE)
    val editor = sharedPreferences.edit()
    // Once this is true, PayWallFragmentSupplier's factory gets firstTimePaywall as false on later
    // opens; apply writes it in the background.
    editor.putBoolean("firstTimePaywall", true)
    editor.apply()
  }

}

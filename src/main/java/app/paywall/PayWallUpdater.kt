/*
 * Callback for the paywall fragment, chosen by what, that stores an incoming value on the fragment
 * and redraws the product list. 1 and 2 set the selected index, 3 sets the annual discount and
 * special-offer banner, 4 sets the lifetime full price, and any other value sets the promo
 * placement; 0 only refreshes state. Each updateData call passes all five current fragment values,
 * so changing one field keeps the others.
 */
package app.paywall

import android.view.View
import com.melvozo.campernight.paywall.PayWallFragment

class PayWallUpdater(private val fragment: PayWallFragment, private val what: Int) : (Any?) -> Unit {

  override fun invoke(state: Any?) {
    when (what) {
      0 -> {
        PayWallFragment.refreshState(fragment)
      }
      1 -> {
        // Case 1 accepts any Number and converts it, then also refreshes state. Case 2 requires an
        // Int and does not refresh.
        val index = (state as Number).toInt()
        fragment.selectedIndex = index
        fragment.productsAdapter.updateData(
          fragment.packages,
          index,
          fragment.annualDiscount,
          fragment.lifetimeFullPrice,
          fragment.promoPlacement
        )
        PayWallFragment.refreshState(fragment)
      }
      2 -> {
        val index = state as Int
        fragment.selectedIndex = index
        fragment.productsAdapter.updateData(
          fragment.packages,
          index,
          fragment.annualDiscount,
          fragment.lifetimeFullPrice,
          fragment.promoPlacement
        )
      }
      3 -> {
        val specialOffer = state as SpecialOffer?
        fragment.annualDiscount = specialOffer?.discount
        fragment.productsAdapter.updateData(
          fragment.packages,
          fragment.selectedIndex,
          fragment.annualDiscount,
          fragment.lifetimeFullPrice,
          fragment.promoPlacement
        )
        // A null offer clears the discount above and hides the banner; an offer shows the banner
        // with its text.
        if (specialOffer != null) {
          fragment.viewBinding!!.specialOffer.also {
            it.visibility = View.VISIBLE
          }.text = specialOffer.text
        } else {
          fragment.viewBinding!!.specialOffer.visibility = View.GONE
        }
      }
      4 -> {
        fragment.lifetimeFullPrice = state as Double?
        fragment.productsAdapter.updateData(
          fragment.packages,
          fragment.selectedIndex,
          fragment.annualDiscount,
          fragment.lifetimeFullPrice,
          fragment.promoPlacement
        )
      }
      else -> {
        // Any other what value takes the promo placement, which the offering may leave unset.
        fragment.promoPlacement = (state as String?)
        fragment.productsAdapter.updateData(
          fragment.packages,
          fragment.selectedIndex,
          fragment.annualDiscount,
          fragment.lifetimeFullPrice,
          fragment.promoPlacement
        )
      }
    }
  }

}

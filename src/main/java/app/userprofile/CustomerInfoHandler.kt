/*
 * Runs after a purchases login succeeds: syncs purchases with the store, then refreshes the view
 * model's entitlement flag from the returned customer info.
 */
package app.userprofile

import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.Purchases

class CustomerInfoHandler(
    private val viewModel: AccountViewModel,
): Function2<CustomerInfo, Boolean, Unit> {
    override fun invoke(customerInfo: CustomerInfo, created: Boolean) {
        Purchases.sharedInstance.syncPurchases()
        viewModel.updateSubscription(customerInfo)
    }
}

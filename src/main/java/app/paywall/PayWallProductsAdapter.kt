/*
 * updateData replaces every display field at once and redraws the list. onBindViewHolder then
 * reads those fields for each row, so nothing shows until the first updateData call fills
 * packages. Each row maps its package type to a period label, compares its index with selected and
 * its identifier with promoPlacement, and builds an offer text only for annual and lifetime rows.
 */
package app.paywall

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import addplace.ActionInvoker
import addplace.ClickHandler
import com.melvozo.campernight.R
import com.revenuecat.purchases.Package
import com.revenuecat.purchases.PackageType
import kotlin.math.roundToInt

/**
 * The paywall's packages, one row each: the selected one checked, the promo placement highlighted,
 * the annual discount and the lifetime full price on their rows. A row tap goes to listener with its
 * position.
 */
class PayWallProductsAdapter : RecyclerView.Adapter<PayWallProductViewHolder>() {
    var listener: (Any?) -> Unit = {}
    private var packages: List<Package> = emptyList()
    private var selected = 0
    /**
     * A fraction of the price: 0.333 becomes 33.3 after the multiplication, rounds to 33 and shows
     * as -33%.
     */
    private var annualDiscount: Double? = null
    private var lifetimeFullPrice: Double? = null
    private var promoPlacement: String? = null

    fun updateData(
        packages: List<Package>,
        selected: Int,
        annualDiscount: Double?,
        lifetimeFullPrice: Double?,
        promoPlacement: String?
    ) {
        this.packages = packages
        this.selected = selected
        this.annualDiscount = annualDiscount
        this.lifetimeFullPrice = lifetimeFullPrice
        this.promoPlacement = promoPlacement
        // A full refresh, since a new selection, offer or package list can change any row.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = packages.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PayWallProductViewHolder =
        PayWallProductViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_pay_wall_product, parent, false)
        )

    override fun onBindViewHolder(holder: PayWallProductViewHolder, position: Int) {
        val item = packages[position]
        val product = item.product
        holder.titleView.text = product.title
        holder.subtitleView.text = product.description
        holder.priceView.text = product.price.formatted
        holder.periodView.setText(
            when (item.packageType) {
                PackageType.WEEKLY -> R.string.period_weekly
                PackageType.MONTHLY -> R.string.period_monthly
                PackageType.ANNUAL -> R.string.period_annual
                PackageType.LIFETIME -> R.string.period_lifetime
            }
        )
        holder.checkBox.isChecked = position == selected
        // INVISIBLE keeps the highlight's space, so the row's layout stays the same whether or not
        // it is highlighted.
        holder.highlightView.visibility = if (item.identifier == promoPlacement) View.VISIBLE else View.INVISIBLE
        // The annual row shows its discount, the lifetime row the full price it replaces.
        val offer = when {
            item.packageType == PackageType.ANNUAL && annualDiscount != null ->
                "-${(annualDiscount!! * 100).roundToInt()}%"
            // Formatted in the device's default locale: 49.99 with EUR gives 49.99 EUR, or 49,99
            // EUR where a comma is the decimal sign.
            item.packageType == PackageType.LIFETIME && lifetimeFullPrice != null ->
                String.format("%.2f %s", lifetimeFullPrice, product.price.currencyCode)
            else -> null
        }
        holder.specialOfferView.visibility = if (offer != null) View.VISIBLE else View.GONE
        // Setting null text also clears an offer left over from the row this holder showed before.
        holder.specialOfferView.text = offer
        // A new listener is set on every bind, since a recycled holder may now show another
        // position.
        holder.itemView.setOnClickListener(ClickHandler(2, ActionInvoker(this, 3), holder))
    }
}

/*
 * Row holder for one paywall product that looks up its seven views once, when the holder is
 * created.
 */
package app.paywall

import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.melvozo.campernight.R

class PayWallProductViewHolder(view: View) : RecyclerView.ViewHolder(view) {
  /**
   * Each lookup is typed non-null, so a row layout missing any of these ids fails when the holder
   * is built.
   */
  val titleView: TextView = view.findViewById(R.id.title)

  val subtitleView: TextView = view.findViewById(R.id.description)

  val priceView: TextView = view.findViewById(R.id.price)

  val periodView: TextView = view.findViewById(R.id.period)

  val highlightView: View = view.findViewById(R.id.highlight)

  val checkBox: CheckBox = view.findViewById(R.id.checkbox)

  val specialOfferView: TextView = view.findViewById(R.id.special_offer_holder)
}

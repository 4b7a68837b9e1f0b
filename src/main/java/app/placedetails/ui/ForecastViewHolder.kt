/*
 * Looks up the four views of one forecast day once, when the holder is created, so binding a
 * recycled row only sets their text and icon.
 */
package app.placedetails.ui

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.melvozo.campernight.R

/**
 * Holds one day of the forecast.
 */
class ForecastViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val dateView: TextView = view.findViewById(R.id.forecast_date)
    val iconView: ImageView = view.findViewById(R.id.forecast_icon)
    val highView: TextView = view.findViewById(R.id.forecast_high)
    val lowView: TextView = view.findViewById(R.id.forecast_low)
}

/*
 * Shows one RecyclerView list of either place services or daily forecasts. The constructor's
 * viewType fixes the kind for every row. Callers must set items and context before the first bind.
 * onCreateViewHolder builds the matching holder, and onBindViewHolder casts both the holder and
 * the item to that kind.
 */
package app.placedetails.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.melvozo.campernight.R
import com.melvozo.campernight.model.DailyForecast
import com.melvozo.campernight.model.PlaceService
import java.text.SimpleDateFormat
import java.util.TimeZone

// viewType 0 lists place services, any other value lists daily forecasts
class PlaceDetailsAdapter(private val viewType: Int) :
  RecyclerView.Adapter<RecyclerView.ViewHolder>() {
  lateinit var items: List<Any>
  lateinit var context: Context
  /**
   * The viewType parameter from RecyclerView is not used; the constructor's value chooses the
   * layout.
   */
  override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    return when (this.viewType) {
      0 -> ServiceViewHolder(
        LayoutInflater.from(viewGroup.context).inflate(R.layout.service_item, viewGroup, false)
      )
      else -> ForecastViewHolder(
        LayoutInflater.from(viewGroup.context).inflate(R.layout.forecast_item, viewGroup, false)
      )
    }
  }

  /**
   * Both kinds count the same list, and reading it before items is assigned throws
   * UninitializedPropertyAccessException.
   */
  override fun getItemCount() = when (this.viewType) {
    0 -> items.size
    else -> items.size
  }

  override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
    when (viewType) {
      0 -> {
        viewHolder as ServiceViewHolder
        val service = items[position] as PlaceService
        viewHolder.title.text = context.resources.getString(service.titleResource)
        viewHolder.icon.setImageResource(service.imageResource)
      }
      else -> {
        viewHolder as ForecastViewHolder
        val forecast = items[position] as DailyForecast
        val dateTitle = if (forecast.dateIsToday)
          context.resources.getString(R.string.today_text)
        else {
          val stampDate = forecast.date
          // The pattern gives day and month only, so 7 March shows as "07/03" in the device's time
          // zone.
          val dateFormatter = SimpleDateFormat("dd/MM")
          dateFormatter.timeZone = TimeZone.getDefault()
          dateFormatter.format(stampDate)
        }
        viewHolder.dateView.text = dateTitle
        // getIdentifier returns 0 when no drawable has that name.
        val imageId = context.resources.getIdentifier(
          forecast.image, "drawable", context.packageName
        )
        viewHolder.iconView.setImageResource(imageId)
        // A null temperature shows "--" before the unit, and 21 shows "21" before it.
        viewHolder.highView.text = "${forecast.highTemp ?: "--"} \u00baC"
        viewHolder.lowView.text = "${forecast.lowTemp ?: "--"} \u00baC"
      }
    }
  }
}

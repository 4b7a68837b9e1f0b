/*
 * Holds one day's forecast, with every field but the date optional, and parcels it as a serialized
 * Date followed by four nullable strings. dateIsToday compares the date with the current moment by
 * calendar day.
 */
package com.melvozo.campernight.model

import android.os.Parcel
import android.os.Parcelable

import java.util.Calendar
import java.util.Date

data class DailyForecast(
  val date: Date,
  val highTemp: String?,
  val lowTemp: String?,
  val image: String?,
  val rainAmount: String?

) : Parcelable {
  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeSerializable(date)
    parcel.writeString(highTemp)
    parcel.writeString(lowTemp)
    parcel.writeString(image)
    parcel.writeString(rainAmount)
  }

  /**
   * Compares day-of-year and year from default-time-zone calendars, ignoring time of day; 23:59
   * and 00:01 of one date match, while day 5 of two different years does not.
   */
  private fun areDatesInSameDay(date1: Date, date2: Date): Boolean {
    val firstDate = Calendar.getInstance().apply { time = date1 }
    val firstDay = firstDate.get(Calendar.DAY_OF_YEAR)
    val firstYear = firstDate.get(Calendar.YEAR)
    val secondDate = Calendar.getInstance().apply { time = date2 }
    val secondDay = secondDate.get(Calendar.DAY_OF_YEAR)
    val secondYear = secondDate.get(Calendar.YEAR)
    return firstDay == secondDay && firstYear == secondYear
  }

  /**
   * Recomputed on each read, so the result changes across midnight.
   */
  val dateIsToday: Boolean
    get() = areDatesInSameDay(date, Date())

  companion object CREATOR : Parcelable.Creator<DailyForecast> {
    override fun createFromParcel(parcel: Parcel): DailyForecast {
      return DailyForecast(
        parcel.readSerializable() as Date,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
      )
    }

    override fun newArray(size: Int): Array<DailyForecast?> {
      return arrayOfNulls(size)
    }
  }
}

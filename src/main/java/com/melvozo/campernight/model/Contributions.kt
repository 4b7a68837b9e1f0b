/*
 * Carries two optional lists, places and reviews, across Android Parcels by hand. writeToParcel
 * and createFromParcel must mirror each other: for each list a presence flag, then a count, then
 * each element in order.
 */
package com.melvozo.campernight.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator

data class Contributions(
  val places: List<Place>?,
  val reviews: List<ContributionsReview>?
) : Parcelable {
  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    // A null list writes only the 0 flag with no count, so null and empty stay distinct: an empty
    // list writes 1 then 0.
    if (places == null) {
      parcel.writeInt(0)
    } else {
      parcel.writeInt(1)
      parcel.writeInt(places.size)
      places.forEach { it.writeToParcel(parcel, flags) }
    }

    if (reviews == null) {
      parcel.writeInt(0)
    } else {
      parcel.writeInt(1)
      parcel.writeInt(reviews.size)
      reviews.forEach { it.writeToParcel(parcel, flags) }
    }
  }

  companion object CREATOR : Parcelable.Creator<Contributions> {
    override fun createFromParcel(parcel: Parcel): Contributions {
      val places = if (parcel.readInt() == 0) {
        null
      } else {
        val length = parcel.readInt()
        val placesArray = arrayListOf<Place>()
        // Places are read through the creator that parcelableCreator finds for Place, which must
        // consume exactly what Place.writeToParcel wrote or the reviews after it are misread.
        repeat(length) { placesArray.add(parcelableCreator<Place>().createFromParcel(parcel)) }
        placesArray
      }

      val contributionsReviews = if (parcel.readInt() == 0) {
        null
      } else {
        val length = parcel.readInt()
        val reviewsArray = arrayListOf<ContributionsReview>()
        repeat(length) { reviewsArray.add(ContributionsReview.createFromParcel(parcel)) }
        reviewsArray
      }
      return Contributions(places, contributionsReviews)
    }

    override fun newArray(size: Int): Array<Contributions?> {
      return arrayOfNulls(size)
    }
  }
}

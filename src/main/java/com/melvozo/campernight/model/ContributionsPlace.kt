/*
 * Flattens a place summary into four strings in field order, storing the type by its enum constant
 * name, and rebuilds it in that same order.
 */
package com.melvozo.campernight.model

import android.os.Parcel
import android.os.Parcelable

data class ContributionsPlace(
  val title: String,
  val description: String,
  val type: PlaceType,
  val image: String
) : Parcelable {
  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(title)
    parcel.writeString(description)
    parcel.writeString(type.name)
    parcel.writeString(image)
  }

  companion object CREATOR : Parcelable.Creator<ContributionsPlace> {
    override fun createFromParcel(parcel: Parcel): ContributionsPlace {
      // Each string read is asserted non-null, and valueOf throws if the stored name matches no
      // PlaceType constant.
      return ContributionsPlace(
        parcel.readString()!!,
        parcel.readString()!!,
        PlaceType.valueOf(parcel.readString()!!),
        parcel.readString()!!
      )
    }

    override fun newArray(size: Int): Array<ContributionsPlace?> {
      return arrayOfNulls(size)
    }
  }
}

/*
 * Writes a review field by field into a Parcel and reads it back in the same order; the optional
 * nested ContributionsPlace comes after a 0/1 presence flag, which the reader checks before
 * handing off to ContributionsPlace's creator.
 */
package com.melvozo.campernight.model

import android.os.Parcel
import android.os.Parcelable

import java.util.Date

data class ContributionsReview(
  val id: String,
  val rating: Int,
  val description: String,
  val userImage: String,
  val updatedAt: Date,
  val userName: String,
  val userId: String,
  val placeId: String,
  val place: ContributionsPlace?
) : Parcelable {
  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(id)
    parcel.writeInt(rating)
    parcel.writeString(description)
    parcel.writeString(userImage)
    // The date goes through Java serialization rather than as a long, and the reader casts it back
    // to Date.
    parcel.writeSerializable(updatedAt)
    parcel.writeString(userName)
    parcel.writeString(userId)
    parcel.writeString(placeId)
    // For a missing place only the flag is written, so nothing follows it.
    if (place == null) {
      parcel.writeInt(0)
    } else {
      parcel.writeInt(1)
      place.writeToParcel(parcel, flags)
    }
  }

  companion object CREATOR : Parcelable.Creator<ContributionsReview> {
    override fun createFromParcel(parcel: Parcel): ContributionsReview {
      return ContributionsReview(
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readSerializable() as Date,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        if (parcel.readInt() == 0) null else ContributionsPlace.createFromParcel(parcel)
      )
    }

    override fun newArray(size: Int): Array<ContributionsReview?> {
      return arrayOfNulls(size)
    }
  }
}

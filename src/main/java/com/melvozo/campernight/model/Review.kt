/*
 * Carries one review and makes it Parcelable by hand. The nested Creator reads the fields in the
 * exact order that writeToParcel writes them, so the two must always change together.
 */
package com.melvozo.campernight.model

import android.os.Parcel
import android.os.Parcelable
import java.util.Date

data class Review(
    val id: String,
    val rating: Int,
    val description: String,
    val updatedAt: Date,
    val userName: String,
    val userId: String,
    val placeId: String,
    val userImage: String?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeInt(rating)
        parcel.writeString(description)
        // The Date goes through Java serialization and is cast back to Date on read.
        parcel.writeSerializable(updatedAt)
        parcel.writeString(userName)
        parcel.writeString(userId)
        parcel.writeString(placeId)
        parcel.writeString(userImage)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<Review> {
        override fun createFromParcel(parcel: Parcel): Review {
            // Every non-null field is asserted with !!, so a parcel holding null for any of them
            // throws NullPointerException. userImage is the only field read without that check.
            return Review(
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readSerializable() as Date,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<Review?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Review> = Creator()
    }
}

/*
 * Holds a rating string and a review count, and writes both into an Android Parcel in a fixed
 * order so the value can be passed between components.
 */
package com.melvozo.campernight.model

import android.os.Parcel
import android.os.Parcelable

data class ReviewSummary (
    val rating: String,
    val numberOfReviews: Int,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(rating)
        dest.writeInt(numberOfReviews)
    }

    companion object CREATOR : Parcelable.Creator<ReviewSummary> {
        override fun createFromParcel(parcel: Parcel): ReviewSummary {
            // Reads the fields in the order writeToParcel wrote them; the !! throws if the rating
            // reads back null.
            return ReviewSummary(parcel.readString()!!, parcel.readInt())
        }

        override fun newArray(size: Int): Array<ReviewSummary?> {
            return arrayOfNulls(size)
        }
    }
}

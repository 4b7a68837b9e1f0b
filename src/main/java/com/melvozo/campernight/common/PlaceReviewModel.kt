/*
 * Carries a place's id, title and image URL as a Parcelable, so it can be put into a Bundle or
 * Intent and rebuilt later.
 */
package com.melvozo.campernight.common

import android.os.Parcel
import android.os.Parcelable

data class PlaceReviewModel(
    val placeId: String,
    val title: String,
    val imageURL: String
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order here must match the read order in createFromParcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(placeId)
        parcel.writeString(title)
        parcel.writeString(imageURL)
    }

    companion object CREATOR : Parcelable.Creator<PlaceReviewModel> {
        override fun createFromParcel(parcel: Parcel): PlaceReviewModel {
            // readString can return null, and orEmpty turns that into an empty string so the
            // non-null properties hold.
            return PlaceReviewModel(
                placeId = parcel.readString().orEmpty(),
                title = parcel.readString().orEmpty(),
                imageURL = parcel.readString().orEmpty()
            )
        }

        override fun newArray(size: Int): Array<PlaceReviewModel?> {
            return arrayOfNulls(size)
        }
    }
}

/*
 * Describes a user with a required id, name and creation time plus optional profile fields, builds
 * a link to the user's page, and writes and reads itself through an Android Parcel.
 */
package com.melvozo.campernight.model

import android.os.Parcel
import android.os.Parcelable

data class User (
    val id: String,
    val name: String,
    val email: String? = null,
    val profilePicture: String?,
    val vehicleName: String?,
    val aboutMe: String?,
    val createdAt: String,
    val vehicleType: String?,
    val instagram: String?
): Parcelable {
    /**
     * Appends the id as is to a fixed prefix, with no URL encoding.
     */
    fun getDeeplinkURL(): String {
        return "https://www.vanstops.example/user/$id"
    }

    /**
     * Writes all nine fields in declaration order; createFromParcel must read them in this same
     * order, so adding or moving a field means changing both.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeString(email)
        parcel.writeString(profilePicture)
        parcel.writeString(vehicleName)
        parcel.writeString(aboutMe)
        parcel.writeString(createdAt)
        parcel.writeString(vehicleType)
        parcel.writeString(instagram)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<User> {
        override fun createFromParcel(parcel: Parcel): User {
            // The !! on id, name and createdAt throws if those slots read back null.
            return User(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<User?> {
            return arrayOfNulls(size)
        }
    }
}

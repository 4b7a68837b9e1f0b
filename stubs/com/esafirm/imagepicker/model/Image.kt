// Stands in for esafirm ImagePicker's Image: a picked image file (id, name, path) and its Uri.
package com.esafirm.imagepicker.model

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import java.io.File

class Image(val id: Long, val name: String, val path: String) : Parcelable {

    val uri: Uri get() = Uri.fromFile(File(path))

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(name)
        parcel.writeString(path)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Image> {
        override fun createFromParcel(parcel: Parcel) = Image(parcel.readLong(), parcel.readString()!!, parcel.readString()!!)

        override fun newArray(size: Int): Array<Image?> = arrayOfNulls(size)
    }
}

/*
 * Wraps an optional url and parcels it as one string; Image writes and reads one of these for each
 * present slot.
 */
package com.example.my2000.models

import android.os.Parcel
import android.os.Parcelable

data class ImageSize(
    val url: String? = null
) : Parcelable {
    /**
     * A null url is written and read back as null, so this type needs no presence flag of its own.
     */
    constructor(parcel: Parcel) : this(parcel.readString())

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(url)
    }

    companion object CREATOR: Parcelable.Creator<ImageSize>{
        override fun createFromParcel(parcel: Parcel): ImageSize {
            return ImageSize(
                parcel
            )
        }

        override fun newArray(size: Int): Array<ImageSize?> {
            return arrayOfNulls(size)
        }
    }
}

/*
 * Wraps one non-null url string, defaulting to empty, and parcels it as a single string; ImageData
 * relies on each instance consuming exactly one string.
 */
package com.example.my2000.models

import android.os.Parcel
import android.os.Parcelable

data class ImageSizeData(
    val url: String = ""
): Parcelable{
    /**
     * The !! throws if the parcel holds a null string at this position.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(url)
    }

    companion object CREATOR : Parcelable.Creator<ImageSizeData> {
        override fun createFromParcel(parcel: Parcel): ImageSizeData {
            return ImageSizeData(parcel)
        }

        override fun newArray(size: Int): Array<ImageSizeData?> {
            return arrayOfNulls(size)
        }
    }
}

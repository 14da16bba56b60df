/*
 * Wraps a single non-null url string and carries it across Android components as a Parcel; the
 * writer stores only that string and the CREATOR reads it back.
 */
package com.example.my2000.models

import android.os.Parcel
import android.os.Parcelable

data class WIDEVINE(
    val url: String = ""
) : Parcelable {

    override fun describeContents() = 0

    override fun equals(other: Any?) : Boolean {
        if (this === other) return true
        if (other !is WIDEVINE) return false

        if (url != other.url) return false

        return true
    }

    override fun hashCode() : Int {
        return url.hashCode()
    }

    override fun toString() : String {
        return "WIDEVINE(" +
                "url=$url)"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(url)
    }

    companion object CREATOR : Parcelable.Creator<WIDEVINE> {
        override fun createFromParcel(parcel: Parcel) : WIDEVINE {
            return WIDEVINE(
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int) = arrayOfNulls<WIDEVINE>(size)
    }
}

/*
 * Holds a single optional URL and copies it to and from an Android Parcel.
 */
package com.example.my2000.models

import android.os.Parcel
import android.os.Parcelable

data class PreRoll(
    val url: String? = ""
) : Parcelable {

    /**
     * writeString and readString carry null as well as text, so a null url needs no separate flag.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(url)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PreRoll> {
        override fun createFromParcel(parcel: Parcel): PreRoll {
            return PreRoll(parcel.readString())
        }

        override fun newArray(size: Int): Array<PreRoll?> {
            return arrayOfNulls(size)
        }
    }
}

/*
 * Parcelable holder for an optional AndroidMobile; its Parceler writes an int presence flag before
 * the nested object so a null value survives a parcel round trip.
 */
package com.example.my2000.models

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.Parceler
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.parcelableCreator

@Parcelize
data class ADV(
    val android_mobile: AndroidMobile? = AndroidMobile()
): Parcelable{
    companion object : Parceler<ADV> {

        override fun ADV.write(parcel: Parcel, flags: Int) {
            if (android_mobile == null) parcel.writeInt(0)
            else {
                parcel.writeInt(1)
                android_mobile.writeToParcel(parcel, flags)
            }
        }

        override fun create(parcel: Parcel): ADV {
            // Reads the flag first; 0 means null and nothing more is consumed.
            return ADV(
                if (parcel.readInt() == 0) null else parcelableCreator<AndroidMobile>().createFromParcel(parcel)
            )
        }

    }
}

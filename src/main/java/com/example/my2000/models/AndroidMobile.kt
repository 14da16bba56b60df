/*
 * Parcelable holder for an optional PreRoll, parceled as an int presence flag followed, when
 * nonzero, by the PreRoll's own parcel data.
 */
package com.example.my2000.models

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.Parceler
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.parcelableCreator

@Parcelize
data class AndroidMobile(
    val preroll: PreRoll? = PreRoll()
): Parcelable{
    companion object : Parceler<AndroidMobile> {

        override fun AndroidMobile.write(parcel: Parcel, flags: Int) {
            // Null writes only the 0 flag, so create must read nothing further; without a value
            // passed in, the field defaults to a new PreRoll, not null.
            if (preroll == null) parcel.writeInt(0)
            else {
                parcel.writeInt(1)
                preroll.writeToParcel(parcel, flags)
            }
        }

        override fun create(parcel: Parcel): AndroidMobile {
            return AndroidMobile(
                if (parcel.readInt() == 0) null else parcelableCreator<PreRoll>().createFromParcel(parcel)
            )
        }

    }
}

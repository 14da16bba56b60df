/*
 * Wraps one optional WIDEVINE entry that defaults to a fresh WIDEVINE() instead of null, and
 * parcels it as a flag int followed by its data.
 */
package com.example.my2000.models

import android.os.Parcel
import android.os.Parcelable

data class MERIDE(
    val widevine: WIDEVINE? = WIDEVINE()
) : Parcelable {

    // The widevine entry is written as a presence flag (0 or 1) followed by its data when present
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (widevine == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            widevine.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MERIDE> {
        override fun createFromParcel(parcel: Parcel): MERIDE {
            // The flag result is passed explicitly, so a written null stays null rather than
            // falling back to the WIDEVINE() default.
            return MERIDE(
                    if (parcel.readInt() == 0) null else WIDEVINE.createFromParcel(parcel)
            )
        }
        override fun newArray(size: Int): Array<MERIDE?> {
            return arrayOfNulls(size)
        }
    }
}

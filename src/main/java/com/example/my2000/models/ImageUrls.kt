/*
 * Holds six optional ImageSize entries and makes them Parcelable so Android can pass them between
 * components. writeToParcel writes the entries in the fixed order lg, md, sm, source, xl, xs.
 * CREATOR.createFromParcel reads them back by position in that same order, so both sides must
 * change together.
 */
package com.example.my2000.models

import android.os.Parcel
import android.os.Parcelable

data class ImageUrls (
    val lg : ImageSize? = null,
    val md : ImageSize? = null,
    val sm : ImageSize? = null,
    val source  : ImageSize? = null,
    val xl : ImageSize? = null,
    val xs : ImageSize? = null
) : Parcelable {

    // Each size is written as a presence flag (0 or 1) followed by its data when present
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The order of these blocks defines the parcel layout, and createFromParcel relies on it,
        // so moving one block shifts every later field.
        if (lg == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            lg.writeToParcel(parcel, flags)
        }

        if (md == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            md.writeToParcel(parcel, flags)
        }

        if (sm == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            sm.writeToParcel(parcel, flags)
        }

        if (source == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            source.writeToParcel(parcel, flags)
        }

        if (xl == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            xl.writeToParcel(parcel, flags)
        }

        if (xs == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            xs.writeToParcel(parcel, flags)
        }
    }

    /**
     * Zero declares that the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ImageUrls> {
        override fun createFromParcel(parcel: Parcel): ImageUrls {
            // Arguments are evaluated left to right, so each flag read is followed by that size's
            // data before the next flag is read, and any nonzero flag counts as present.
            return ImageUrls(
                    if (parcel.readInt() == 0) null else ImageSize.createFromParcel(parcel),
                    if (parcel.readInt() == 0) null else ImageSize.createFromParcel(parcel),
                    if (parcel.readInt() == 0) null else ImageSize.createFromParcel(parcel),
                    if (parcel.readInt() == 0) null else ImageSize.createFromParcel(parcel),
                    if (parcel.readInt() == 0) null else ImageSize.createFromParcel(parcel),
                    if (parcel.readInt() == 0) null else ImageSize.createFromParcel(parcel)
            )
        }
        override fun newArray(size: Int): Array<ImageUrls?> {
            return arrayOfNulls(size)
        }
    }
}

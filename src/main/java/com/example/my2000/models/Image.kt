/*
 * Groups up to six optional ImageSize entries and writes them to a Parcel, each slot preceded by
 * an int presence flag so that absent sizes come back as null. The Parcel constructor, reached
 * through CREATOR.createFromParcel, must read the slots in the same lg, md, sm, source, xl, xs
 * order that writeToParcel uses.
 */
package com.example.my2000.models

import android.os.Parcel
import android.os.Parcelable

data class Image(
    val lg: ImageSize? = null,
    val md: ImageSize? = null,
    val sm: ImageSize? = null,
    val source: ImageSize? = null,
    val xl: ImageSize? = null,
    val xs: ImageSize? = null
) : Parcelable {
    /**
     * Each slot reads its flag first: 0 yields null, and any other value makes ImageSize consume
     * the following string. For example, with only md set the parcel holds 0, 1, md's string, 0,
     * 0, 0, 0.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt().let { if (it == 0) null else ImageSize.createFromParcel(parcel) },
        parcel.readInt().let { if (it == 0) null else ImageSize.createFromParcel(parcel) },
        parcel.readInt().let { if (it == 0) null else ImageSize.createFromParcel(parcel) },
        parcel.readInt().let { if (it == 0) null else ImageSize.createFromParcel(parcel) },
        parcel.readInt().let { if (it == 0) null else ImageSize.createFromParcel(parcel) },
        parcel.readInt().let { if (it == 0) null else ImageSize.createFromParcel(parcel) }
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel?, flags: Int) {
        // The parcel must be non-null, since the !! throws otherwise; the 1 written before a
        // present size is what tells the reader to parse it.
        if (lg == null) parcel!!.writeInt(0)
        else {
            parcel!!.writeInt(1)
            lg.writeToParcel(parcel, flags)
        }
        if (md == null) parcel!!.writeInt(0)
        else {
            parcel!!.writeInt(1)
            md.writeToParcel(parcel, flags)
        }
        if (sm == null) parcel!!.writeInt(0)
        else {
            parcel!!.writeInt(1)
            sm.writeToParcel(parcel, flags)
        }
        if (source == null) parcel!!.writeInt(0)
        else {
            parcel!!.writeInt(1)
            source.writeToParcel(parcel, flags)
        }
        if (xl == null) parcel!!.writeInt(0)
        else {
            parcel!!.writeInt(1)
            xl.writeToParcel(parcel, flags)
        }
        if (xs == null) parcel!!.writeInt(0)
        else {
            parcel!!.writeInt(1)
            xs.writeToParcel(parcel, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<Image>{
        override fun createFromParcel(parcel: Parcel): Image {
            return Image(
                parcel
            )
        }

        override fun newArray(size: Int): Array<Image?> {
            return arrayOfNulls(size)
        }

    }
}

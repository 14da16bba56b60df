/*
 * Carries one poster entry (collection name, collection id, banner image string) and lets Android
 * pass it between components by writing and reading those three values through a Parcel in a fixed
 * order.
 */
package com.example.my2000.models

import android.os.Parcel
import android.os.Parcelable

data class HomeSinglePoster(
    val collection: String = "",
    val collection_id: Long = 0,
    val bannerImage: String = ""
) : Parcelable {
    /**
     * Reads in the order writeToParcel writes (string, long, string); a null string makes the !!
     * throw.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readLong(),
        parcel.readString()!!,
    ) {}

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(collection)
        parcel.writeLong(collection_id)
        parcel.writeString(bannerImage)
    }

    companion object CREATOR : Parcelable.Creator<HomeSinglePoster>{
        override fun createFromParcel(parcel: Parcel): HomeSinglePoster {
            return HomeSinglePoster(
                parcel
            )
        }

        override fun newArray(size: Int): Array<HomeSinglePoster?> {
            return arrayOfNulls(size)
        }
    }


}

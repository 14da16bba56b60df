/*
 * Carries one radio schedule entry and turns it into an Android Parcel and back. The Parcel
 * constructor reads fields in exactly the order writeToParcel writes them. Each nullable field is
 * preceded by a 0/1 presence int.
 */
package com.example.my2000.models

import android.os.Parcel
import android.os.Parcelable

data class ScheduleRadioItemModel(
    val description: String = "",
    val title: String = "",
    val image: ImageUrls? = ImageUrls(),
    val start_at: String = "",
    val end_at: String = "",
    val program_id: Int? = null
) : Parcelable {
    /**
     * Reads must mirror writeToParcel field by field. A zero flag yields null without reading a
     * payload, and a null string falls back to an empty one.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        if(parcel.readInt() == 0) null else ImageUrls.CREATOR.createFromParcel(parcel),
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        if(parcel.readInt() == 0) null else parcel.readInt()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(description)
        parcel.writeString(title)
        if (image == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            image.writeToParcel(parcel, flags)
        }
        parcel.writeString(start_at)
        parcel.writeString(end_at)
        // For example, program_id 7 writes 1 then 7, while null writes a lone 0, which the
        // constructor maps back to null.
        if (program_id == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(program_id)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ScheduleRadioItemModel> {
        override fun createFromParcel(parcel: Parcel): ScheduleRadioItemModel {
            return ScheduleRadioItemModel(parcel)
        }

        override fun newArray(size: Int): Array<ScheduleRadioItemModel?> {
            return arrayOfNulls(size)
        }
    }
}

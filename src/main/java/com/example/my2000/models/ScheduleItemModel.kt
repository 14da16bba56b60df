/*
 * Holds one schedule entry (text, an optional image, start and end times and an optional program
 * id) and flattens it to and from an Android Parcel. The writer and the Creator must keep the same
 * field order. image and program_id each get an int marker ahead of their value.
 */
package com.example.my2000.models

import android.os.Parcel
import android.os.Parcelable
import com.google.firebase.Timestamp

data class ScheduleItemModel(
    val description: String = "",
    val title: String = "",
    val image: ImageUrls? = ImageUrls(),
    val start_at: Timestamp = Timestamp.now(),
    val end_at :Timestamp = Timestamp.now(),
    val program_id:Int? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(description)
        parcel.writeString(title)
        image?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, flags)
        } ?: parcel.writeInt(0)
        // The timestamps are read back with this class's loader and asserted non-null, which
        // matches the non-null values always written here.
        parcel.writeParcelable(start_at, flags)
        parcel.writeParcelable(end_at, flags)
        // For example, a program_id of 42 writes 1 and then 42, while null writes only 0. Without
        // the marker, null could not be told apart from a real 0.
        program_id?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: parcel.writeInt(0)
    }


    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<ScheduleItemModel> {
        override fun createFromParcel(parcel: Parcel): ScheduleItemModel {
            return ScheduleItemModel(
                parcel.readString()!!,
                parcel.readString()!!,
                if (parcel.readInt() == 0) null else ImageUrls.CREATOR.createFromParcel(parcel),
                parcel.readParcelable(ScheduleItemModel::class.java.classLoader)!!,
                parcel.readParcelable(ScheduleItemModel::class.java.classLoader)!!,
                if (parcel.readInt() == 0) null else parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<ScheduleItemModel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ScheduleItemModel> = Creator()
    }
}

/*
 * Holds one program's catalogue data, with a default for every field so it can be built with no
 * arguments, and flattens it to and from an Android Parcel. writeToParcel and
 * Creator.createFromParcel must handle the fields in exactly the same order. Each nullable nested
 * object is preceded by an int marker, 1 when present and 0 when null, which the reader checks
 * before reading the object.
 */
package com.example.my2000.models

import android.os.Parcel
import android.os.Parcelable
import com.google.firebase.Timestamp
import kotlinx.parcelize.parcelableCreator

/**
 * image is non-null here although ProgramSeasonCommon allows null, so it is written and read
 * without a presence marker.
 */
data class ProgramModel(
    val category_id: Int = 0,
    val category_title: String = "",
    val description: String = "",
    override val image: ImageData = ImageData(),
    override val image_poster: ImageData? = ImageData(),
    val pay_per_view: Boolean = false,
    val podcast: Boolean = false,
    val published_date: Timestamp = Timestamp.now(),
    override val sharing_link: SharingLink? = SharingLink(),
    val short_description: String? = "",
    val tags: List<String> = listOf(),
    override val title: String = "",
    val video_full: VideoData? = VideoData(),
    val video_preview: VideoData? = VideoData(),
    override var self_id: String = ""
) : ProgramSeasonCommon, Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(category_id)
        parcel.writeString(category_title)
        parcel.writeString(description)
        image.writeToParcel(parcel, flags)
        // A null image_poster writes only the 0 marker and nothing else, so the reader must not
        // read an ImageData after seeing 0.
        image_poster?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, flags)
        } ?: parcel.writeInt(0)
        // Booleans are stored as ints; the reader treats any nonzero value as true.
        parcel.writeInt(if (pay_per_view) 1 else 0)
        parcel.writeInt(if (podcast) 1 else 0)
        // writeParcelable also records the class name, which is why the reader passes a class
        // loader when reading it back.
        parcel.writeParcelable(published_date, flags)
        sharing_link?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, flags)
        } ?: parcel.writeInt(0)
        parcel.writeString(short_description)
        parcel.writeStringList(tags)
        parcel.writeString(title)
        video_full?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, flags)
        } ?: parcel.writeInt(0)
        video_preview?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, flags)
        } ?: parcel.writeInt(0)
        parcel.writeString(self_id)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<ProgramModel> {
        override fun createFromParcel(parcel: Parcel): ProgramModel {
            // Arguments are read positionally in write order. For example, if video_full is null
            // the writer emits just 0, the reader passes null, and the next int it reads is
            // video_preview's marker.
            return ProgramModel(
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                ImageData.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else ImageData.CREATOR.createFromParcel(parcel),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readParcelable(ProgramModel::class.java.classLoader)!!,
                if (parcel.readInt() == 0) null else parcelableCreator<SharingLink>().createFromParcel(parcel),
                parcel.readString(),
                parcel.createStringArrayList()!!,
                parcel.readString()!!,
                if (parcel.readInt() == 0) null else parcelableCreator<VideoData>().createFromParcel(parcel),  // Handle nullable video_full
                if (parcel.readInt() == 0) null else parcelableCreator<VideoData>().createFromParcel(parcel),  // Handle nullable video_preview
                parcel.readString()!!
            )
        }

        /**
         * Required by Parcelable.Creator; it returns an array of the given size with every slot
         * null.
         */
        override fun newArray(size: Int): Array<ProgramModel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProgramModel> = Creator()
    }
}

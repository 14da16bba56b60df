/*
 * Describes a season with its media, sharing data and ordering, and turns it into an Android
 * Parcel and back. Properties marked override satisfy ProgramSeasonCommon. Every property has a
 * default, so a SeasonModel can be built with no arguments. The Parcel constructor reads values in
 * the same sequence writeToParcel writes them, and each nullable object or number is guarded by a
 * 0/1 presence int.
 */
package com.example.my2000.models

import android.os.Parcel
import android.os.Parcelable
import com.google.firebase.Timestamp
import kotlinx.parcelize.parcelableCreator

/**
 * published_date defaults to the moment the instance is constructed, and episodes_sort_order
 * defaults to desc.
 */
data class SeasonModel(

    val description: String = "",
    override val image: ImageData? = null,
    override val image_poster: ImageData? = ImageData(),
    val order_number: Int? = null,
    val podcast: Boolean? = null,
    val program_id: Int? = null,
    val published_date: Timestamp = Timestamp.now(),
    override val sharing_link: SharingLink? = null,
    val short_description: String? = "",
    val tags: List<String>? = null,
    override val title: String = "",
    val video_full: VideoData? = VideoData(),
    val video_preview: VideoPreview? = null,
    override var self_id: String = "",
    val episodes_sort_order: String = "desc"


) : ProgramSeasonCommon, Parcelable {
    /**
     * Field order here and in writeToParcel must change together, since one mismatch shifts every
     * later read. published_date is read back as a Parcelable and asserted non-null, which matches
     * the non-null value always written for it.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        if (parcel.readInt() == 0) null else ImageData.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else ImageData.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readParcelable(SeasonModel::class.java.classLoader)!!,
        if (parcel.readInt() == 0) null else parcelableCreator<SharingLink>().createFromParcel(parcel),
        parcel.readString(),
        parcel.createStringArrayList(),
        parcel.readString() ?: "",
        if(parcel.readInt() == 0) null else parcelableCreator<VideoData>().createFromParcel(parcel),
        if(parcel.readInt() != 0) VideoPreview.CREATOR.createFromParcel(parcel) else null,
        parcel.readString() ?: "",
        parcel.readString() ?: ""
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(description)
        if (image == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            image.writeToParcel(parcel, flags)
        }
        if (image_poster == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            image_poster.writeToParcel(parcel, flags)
        }
        if (order_number == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(order_number)
        }
        // A nullable Boolean takes two ints: true gives 1,1, false gives 1,0 and null a single 0.
        // The constructor rebuilds the Boolean by comparing the second int with zero.
        if (podcast == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (podcast) 1 else 0)
        }
        if (program_id == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(program_id)
        }
        parcel.writeParcelable(published_date, flags)
        if (sharing_link == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            sharing_link.writeToParcel(parcel, flags)
        }
        // short_description and tags carry no flag because Parcel's string and string-list writers
        // encode null themselves. The constructor reads them back with readString and
        // createStringArrayList.
        parcel.writeString(short_description)
        parcel.writeStringList(tags)
        parcel.writeString(title)
        if (video_full == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            video_full.writeToParcel(parcel, flags)
        }
        // The constructor tests this flag with != 0 rather than == 0, which decides the same way
        // for the 0 and 1 written here.
        if (video_preview == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            video_preview.writeToParcel(parcel, flags)
        }
        parcel.writeString(self_id)
        parcel.writeString(episodes_sort_order)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SeasonModel> {
        override fun createFromParcel(parcel: Parcel): SeasonModel {
            return SeasonModel(parcel)
        }

        override fun newArray(size: Int): Array<SeasonModel?> {
            return arrayOfNulls(size)
        }
    }
}

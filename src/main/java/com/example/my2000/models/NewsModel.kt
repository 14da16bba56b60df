/*
 * Holds one news item (text, category, publish time, media, size and sharing data) and turns it
 * into an Android Parcel and back. writeToParcel and CREATOR.createFromParcel must handle the
 * fields in exactly the same order, because a Parcel has no field names and each read consumes the
 * next value. Most nullable values are preceded by an int flag: 0 means null and nothing follows,
 * 1 means the value comes next.
 */
package com.example.my2000.models

import android.os.Parcel
import android.os.Parcelable
import com.google.firebase.Timestamp
import kotlinx.parcelize.parcelableCreator
import java.util.LinkedHashMap

/**
 * Every constructor parameter has a default, so NewsModel() can be built with no arguments;
 * publishedDate then holds the moment of construction.
 */
data class NewsModel(
    val description: String = "",
    val image: Image? = null,
    val newsCategoryId: Int? = null,
    val newsCategoryTitle: String = "",
    val publishedDate: Timestamp = Timestamp.now(),
    val sharingLink: Map<String, String>? = null,
    val shortDescription: String = "",
    val tags: List<String>? = null,
    val title: String = "",
    val videoFull: VideoFull? = null,
    val height: Int? = null,
    val merideEmbedId: String = "",
    val isPodcast: Boolean = false,
    val isPublic: Boolean = false,
    val url: String = "",
    val urlMp4: String = "",
    val width: Int? = null,
    val videoPreview: VideoPreview? = null
) : Parcelable {

    /**
     * Writes the fields in constructor order so createFromParcel can pass them back positionally.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(description)
        if (image == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The nested image writes its own fields inline right after the flag, and
            // Image.CREATOR reads them back from the same position.
            image.writeToParcel(parcel, flags)
        }
        if (newsCategoryId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(newsCategoryId)
        }
        parcel.writeString(newsCategoryTitle)
        // Timestamp is written as a nested Parcelable together with its class name, and
        // readParcelable uses this class's loader to rebuild it.
        parcel.writeParcelable(publishedDate, flags)
        if (sharingLink == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // For example, a map with two links writes 1, 2, key1, value1, key2, value2.
            parcel.writeInt(sharingLink.size)
            sharingLink.forEach { (k, v) ->
                parcel.writeString(k)
                parcel.writeString(v)
            }
        }
        parcel.writeString(shortDescription)
        // writeStringList writes a length of -1 for a null list, and createStringArrayList turns
        // that back into null, so tags needs no separate flag.
        parcel.writeStringList(tags)
        parcel.writeString(title)
        if (videoFull == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            videoFull.writeToParcel(parcel, flags)
        }
        if (height == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(height)
        }
        parcel.writeString(merideEmbedId)
        // Booleans travel as ints, 1 or 0, and are read back as "not zero".
        parcel.writeInt(if (isPodcast) 1 else 0)
        parcel.writeInt(if (isPublic) 1 else 0)
        parcel.writeString(url)
        parcel.writeString(urlMp4)
        if (width == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(width)
        }
        if (videoPreview == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            videoPreview.writeToParcel(parcel, flags)
        }
    }

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<NewsModel> {
        override fun createFromParcel(parcel: Parcel): NewsModel {
            return NewsModel(
                parcel.readString()!!,
                if (parcel.readInt() == 0) null else Image.CREATOR.createFromParcel(parcel),
                parcel.readInt().let { if (it == 0) null else parcel.readInt() },
                parcel.readString()!!,
                parcel.readParcelable(NewsModel::class.java.classLoader)!!,
                if (parcel.readInt() == 0) {
                    null
                } else {
                    // Entries follow their count as key/value string pairs
                    val size = parcel.readInt()
                    // The count sizes the map up front, and LinkedHashMap keeps the pairs in the
                    // order they were written.
                    val map = LinkedHashMap<String?, String?>(size)
                    for (i in 0 until size) {
                        map[parcel.readString()] = parcel.readString()
                    }
                    // The map is built with nullable types because readString can return null,
                    // then cast to the declared non-null type without a check.
                    map as Map<String, String>
                },
                parcel.readString()!!,
                parcel.createStringArrayList(),
                parcel.readString()!!,
                if (parcel.readInt() == 0) null else parcelableCreator<VideoFull>().createFromParcel(parcel),
                parcel.readInt().let { if (it == 0) null else parcel.readInt() },
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt().let { if (it == 0) null else parcel.readInt() },
                if (parcel.readInt() == 0) null else VideoPreview.CREATOR.createFromParcel(parcel)
            )
        }

        /**
         * Gives Android an empty, null-filled array of the requested length.
         */
        override fun newArray(size: Int): Array<NewsModel?> {
            return arrayOfNulls(size)
        }
    }
}

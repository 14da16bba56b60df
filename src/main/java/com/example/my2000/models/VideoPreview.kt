/*
 * Holds optional metadata about a video (size, duration, flags and playback addresses) and lets it
 * travel between Android components as a Parcel. writeToParcel and the CREATOR's createFromParcel
 * share one field order and one null-marking scheme, so the two must always be changed together.
 * equals, hashCode and toString spell out by hand the same eight constructor fields that the data
 * class would generate.
 */
package com.example.my2000.models

import android.os.Parcel
import android.os.Parcelable

data class VideoPreview(
    val duration: Long? = null,
    val height: Int? = null,
    val meride_embed_id: String? = null,
    val podcast: Boolean? = null,
    val public: Boolean? = null,
    val url: String? = null,
    val url_mp4: String? = null,
    val width: Int? = null
)  : Parcelable{

    override fun describeContents() = 0

    /**
     * Fields are compared in constructor order with ==, which on nullable values treats two nulls
     * as equal and a null against a value as unequal.
     */
    override fun equals(other: Any?) : Boolean {
        if (this === other) return true
        if (other !is VideoPreview) return false

        if (duration != other.duration) return false
        if (height != other.height) return false
        if (meride_embed_id != other.meride_embed_id) return false
        if (podcast != other.podcast) return false
        if (public != other.public) return false
        if (url != other.url) return false
        if (url_mp4 != other.url_mp4) return false
        if (width != other.width) return false

        return true
    }

    /**
     * Each field's hash is folded in as result * 31 + hash, with a null field adding 0; for
     * example, with only width = 5 set, every earlier step stays 0 and the result is 5.
     */
    override fun hashCode() : Int {
        var result = duration?.hashCode() ?: 0
        result *= 31
        result += height?.hashCode() ?: 0
        result *= 31
        result += meride_embed_id?.hashCode() ?: 0
        result *= 31
        result += podcast?.hashCode() ?: 0
        result *= 31
        result += public?.hashCode() ?: 0
        result *= 31
        result += url?.hashCode() ?: 0
        result *= 31
        result += url_mp4?.hashCode() ?: 0
        result *= 31
        result += width?.hashCode() ?: 0

        return result
    }

    override fun toString() : String {
        return "VideoPreview(" +
                "duration=$duration, " +
                "height=$height, " +
                "meride_embed_id=$meride_embed_id, " +
                "podcast=$podcast, " +
                "public=$public, " +
                "url=$url, " +
                "url_mp4=$url_mp4, " +
                "width=$width)"
    }

    /**
     * Each nullable number or flag is written as a marker int (0 for null, 1 for present) followed
     * by its value only when present, so a null field takes one int and a set one takes two.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
            if (duration == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeLong(duration)
            }
            if (height == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(height)
            }
            // Strings get no marker because writeString itself records null, and readString gives
            // it back as null.
            parcel.writeString(meride_embed_id)
            if (podcast == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                // The Boolean value is stored as an int, 1 for true and 0 for false, after its
                // presence marker.
                parcel.writeInt(if (podcast) 1 else 0)
            }
            if (public == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(if (public) 1 else 0)
            }
            parcel.writeString(url)
            parcel.writeString(url_mp4)
            if (width == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(width)
            }
    }

    companion object CREATOR : Parcelable.Creator<VideoPreview> {
        /**
         * Kotlin evaluates the constructor arguments left to right, so the reads run in parameter
         * order and must match the write order exactly; swapping two parameters or two write steps
         * would shift every later read onto the wrong bytes.
         */
        override fun createFromParcel(parcel: Parcel) : VideoPreview {
            return VideoPreview(
                if (parcel.readInt() == 0) {
                    null
                } else {
                    parcel.readLong()
                },
                if (parcel.readInt() == 0) {
                    null
                } else {
                    parcel.readInt()
                },
                parcel.readString(),
                if (parcel.readInt() == 0) {
                    null
                } else {
                    // Any nonzero int read here becomes true, not only 1.
                    parcel.readInt() != 0
                },
                if (parcel.readInt() == 0) {
                    null
                } else {
                    parcel.readInt() != 0
                },
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) {
                    null
                } else {
                    parcel.readInt()
                }
            )
        }

        override fun newArray(size: Int) = arrayOfNulls<VideoPreview>(size)
    }
}

/*
 * Bundles six ImageSizeData values that are never null, each defaulting to an empty-url instance.
 * It writes them to a Parcel back to back, and unlike Image it writes no presence flags. The
 * Parcel constructor and writeToParcel must both walk lg, md, sm, source, xl, xs in that order.
 */
package com.example.my2000.models

import android.os.Parcel
import android.os.Parcelable

data class ImageData(
    val lg: ImageSizeData = ImageSizeData(),
    val md: ImageSizeData = ImageSizeData(),
    val sm: ImageSizeData = ImageSizeData(),
    val source: ImageSizeData = ImageSizeData(),
    val xl: ImageSizeData = ImageSizeData(),
    val xs: ImageSizeData = ImageSizeData()
): Parcelable {
    /**
     * Each call consumes exactly one string, so a parcel written in another order puts urls into
     * the wrong sizes instead of failing.
     */
    constructor(parcel: Parcel) : this(
        ImageSizeData.createFromParcel(parcel),
        ImageSizeData.createFromParcel(parcel),
        ImageSizeData.createFromParcel(parcel),
        ImageSizeData.createFromParcel(parcel),
        ImageSizeData.createFromParcel(parcel),
        ImageSizeData.createFromParcel(parcel),
    ) {
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        lg.writeToParcel(parcel, flags)
        md.writeToParcel(parcel, flags)
        sm.writeToParcel(parcel, flags)
        source.writeToParcel(parcel, flags)
        xl.writeToParcel(parcel, flags)
        xs.writeToParcel(parcel, flags)
    }
    companion object CREATOR : Parcelable.Creator<ImageData> {
        override fun createFromParcel(parcel: Parcel): ImageData {
            return ImageData(parcel)
        }

        override fun newArray(size: Int): Array<ImageData?> {
            return arrayOfNulls(size)
        }
    }

}

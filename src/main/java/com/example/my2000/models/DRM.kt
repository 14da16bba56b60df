/*
 * Parcelable DRM settings combining an optional MERIDE embed, an optional CONF and an optional
 * active flag. Each field is parceled behind an int presence flag, and create reads them in the
 * same order that write produced them.
 */
package com.example.my2000.models

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.Parceler
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.parcelableCreator

@Parcelize
data class DRM(
    val meride_embed: MERIDE? = MERIDE(),
    val conf: CONF? = CONF(),
    val active: Boolean? = false
): Parcelable{
    companion object : Parceler<DRM> {

        override fun DRM.write(parcel: Parcel, flags: Int) {
            if (meride_embed == null) parcel.writeInt(0)
            else {
                parcel.writeInt(1)
                meride_embed.writeToParcel(parcel, flags)
            }
            if (conf == null) parcel.writeInt(0)
            else {
                parcel.writeInt(1)
                conf.writeToParcel(parcel, flags)
            }

            // The nullable Boolean takes up to two ints, a presence flag and then 1 or 0; for
            // example false writes 1,0 and null writes just 0.
            if (active == null) parcel.writeInt(0)
            else {
                parcel.writeInt(1)
                parcel.writeInt(if (active) 1 else 0)
            }
        }

        override fun create(parcel: Parcel): DRM {
            return DRM(
                if (parcel.readInt() == 0) null else parcelableCreator<MERIDE>().createFromParcel(parcel),
                if (parcel.readInt() == 0) null else parcelableCreator<CONF>().createFromParcel(parcel),
                if(parcel.readInt() != 0) parcel.readInt() != 0 else null
            )
        }

    }
}

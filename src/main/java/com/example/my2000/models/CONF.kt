/*
 * Parcelable holder for a single string setting, written and read as one parcel string.
 */
package com.example.my2000.models

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.Parceler
import kotlinx.parcelize.Parcelize

@Parcelize
data class CONF(
    val dash_widevine_server_url: String = ""
): Parcelable{
    companion object : Parceler<CONF> {

        override fun CONF.write(parcel: Parcel, flags: Int) {
            parcel.writeString(dash_widevine_server_url)
        }

        override fun create(parcel: Parcel): CONF {
            // The !! throws if readString returns null at this position.
            return CONF(parcel.readString()!!)
        }

    }
}

/*
 * Parcelable record of viewing progress for one episode: completion, episode and season ids,
 * elapsed and total time, and an optional attached EpisodeModel. Its Parceler writes the non-null
 * fields directly and prefixes each nullable field with an int flag, and create reads them back in
 * exactly the same order, so adding or reordering a field means changing both methods together.
 */
package com.example.my2000.models

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.Parceler
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.parcelableCreator

@Parcelize
data class ContinueWatchingModel(
    val complete: Boolean = false,
    val episodeId: Int = 0,
    val seasonId: Int = 0,
    val time: Double? = 0.0,
    val totalTime: Double? = 0.0,
    var episodeModel: EpisodeModel? = null
): Parcelable{
    companion object : Parceler<ContinueWatchingModel> {

        override fun ContinueWatchingModel.write(parcel: Parcel, flags: Int) {
            // The Boolean is stored as int 1 or 0; create treats any nonzero value as true.
            parcel.writeInt(if (complete) 1 else 0)
            parcel.writeInt(episodeId)
            parcel.writeInt(seasonId)
            if (time == null) parcel.writeInt(0)
            else {
                parcel.writeInt(1)
                parcel.writeDouble(time)
            }
            if (totalTime == null) parcel.writeInt(0)
            else {
                parcel.writeInt(1)
                parcel.writeDouble(totalTime)
            }
            // The local copy lets the var property be smart-cast to non-null.
            val episodeModel = this.episodeModel
            if (episodeModel == null) parcel.writeInt(0)
            else {
                parcel.writeInt(1)
                episodeModel.writeToParcel(parcel, flags)
            }
        }

        override fun create(parcel: Parcel): ContinueWatchingModel {
            return ContinueWatchingModel(
                parcel.readInt() != 0,
                parcel.readInt(),
                parcel.readInt(),
                if(parcel.readInt() == 0) null else parcel.readDouble(),
                if(parcel.readInt() == 0) null else parcel.readDouble(),
                if(parcel.readInt() == 0) null else parcelableCreator<EpisodeModel>().createFromParcel(parcel)
            )
        }
    }
}

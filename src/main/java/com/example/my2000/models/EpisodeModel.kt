package com.example.my2000.models

import android.os.Parcelable
import com.google.firebase.Timestamp
import kotlinx.parcelize.Parcelize

/**
 * Every property has a default, so Firestore can build it with no arguments. self_id is not a
 * stored field: callers copy the document id into it. The ids are numbers, as the queries compare
 * them.
 */
@Parcelize
data class EpisodeModel(
    override var self_id: String = "",
    override val title: String = "",
    val description: String = "",
    val short_description: String? = "",
    val podcast: Boolean = false,
    override val image: ImageData = ImageData(),
    override val image_poster: ImageData? = ImageData(),
    override val sharing_link: SharingLink? = null,
    val video_full: VideoData? = VideoData(),
    val video_preview: VideoPreview? = null,
    val program_id: Int? = null,
    val season_id: Int? = null,
    val next_episode_id: Int? = null,
    val published_date: Timestamp = Timestamp.now()
) : ProgramSeasonCommon, Parcelable

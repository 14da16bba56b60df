/*
 * Parcelable video record with dimensions, duration, embed id and stream URLs.
 */
package com.example.my2000.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Unlike VideoData, the URL fields here are non-null and duration is a nullable Long.
 */
@Parcelize
data class VideoFull (
    val duration: Long? = null,
    val height: Int = 0,
    val meride_embed_id: String = "",
    val podcast: Boolean = false,
    val `public`: Boolean = false,
    val url: String = "",
    val url_mp4: String = "",
    val width: Int = 0) : Parcelable

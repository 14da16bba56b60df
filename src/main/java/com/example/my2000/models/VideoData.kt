/*
 * Parcelable video description holding dimensions, duration, stream URLs, advertising and DRM
 * data.
 */
package com.example.my2000.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Every field has a default, so VideoData() builds; adv and drm default to new instances, not
 * null.
 */
@Parcelize
data class VideoData (
    val adv: ADV? = ADV(),
    val drm: DRM? = DRM(),
    val duration: Double? = 0.0,
    val height: Int = 0,
    val podcast: Boolean = false,
    val `public`: Boolean = false,
    val url: String? = "",
    val preroll: String? = "",
    val endroll: String? = "",
    val url_mp4: String? = "",
    val width: Int = 0
) : Parcelable

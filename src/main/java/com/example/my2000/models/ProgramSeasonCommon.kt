package com.example.my2000.models

/**
 * Fields ProgramModel, SeasonModel and EpisodeModel share, so callers can handle them through this
 * one type.
 */
interface ProgramSeasonCommon {
    val title: String
    val image: ImageData?
    val image_poster: ImageData?
    val sharing_link: SharingLink?
    val self_id: String
}

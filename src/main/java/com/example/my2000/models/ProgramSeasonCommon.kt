package com.example.my2000.models

/**
 * Fields ProgramModel implements so callers can handle it through this shared type.
 */
interface ProgramSeasonCommon {
    val title: String
    val image: ImageData?
    val image_poster: ImageData?
    val sharing_link: SharingLink?
    val self_id: String
}

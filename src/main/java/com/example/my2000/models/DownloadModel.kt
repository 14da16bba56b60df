package com.example.my2000.models

/**
 * One downloaded episode as read from its episode_details.json. folderPath is the episode's
 * folder, deleted as a whole; downloaded is the stored state ("pending" or "complete").
 */
data class DownloadModel(
    val name: String,
    val imageUrl: String,
    val videoUrl: String,
    val folderPath: String,
    val duration: String,
    val downloaded: String = ""
)

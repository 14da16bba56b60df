package com.example.my2000.HelperTools

import android.app.DownloadManager
import android.content.Context
import android.net.Uri
import android.os.Environment
import android.widget.Toast
import com.example.my2000.models.DownloadModel
import java.io.File
import org.json.JSONException
import org.json.JSONObject

/**
 * Stores each episode under Downloads/TV2000 in the app's external files folder, one folder per
 * episode holding episode_details.json and the video. readEpisodeData rebuilds the list from that
 * layout.
 */
class DownloadManagerHelper(private val context: Context) {

    private fun downloadEpisodeFile(link: String, episodeName: String, imageUrl: String, duration: String, outputFile: File, episodeID: String) {
        Toast.makeText(context, "Download in corso...", Toast.LENGTH_LONG).show()

        // Create "TV2000" folder inside external files directory for downloads
        val tv2000Dir = File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "TV2000")
        if (!tv2000Dir.exists()) {
            tv2000Dir.mkdirs() // Create the folder if it doesn't exist
        }

        // Generate a unique folder for each episode based on current timestamp
        val uniqueFolderName = "Episode_${System.currentTimeMillis()}"
        // The folder name comes from the current time in milliseconds. Two downloads started in
        // the same millisecond share a folder, and the later details file overwrites the earlier
        // one.
        val episodeFolder = File(tv2000Dir, uniqueFolderName)

        // Create the unique folder if it doesn't exist
        if (!episodeFolder.exists()) {
            episodeFolder.mkdirs()
        }

        // Check if there is an episode details JSON file in the new folder
        val detailsFile = File(episodeFolder, "episode_details.json")
        if (detailsFile.exists()) {
            // Read the episode details from the JSON file
            val jsonContent = detailsFile.readText()
            try {
                val episodeDetails = JSONObject(jsonContent)
                // A missing or non-boolean "downloaded" key throws JSONException, which is caught
                // below, so the download still goes ahead.
                val isDownloaded = episodeDetails.getBoolean("downloaded")

                if (isDownloaded) {
                    // If it's already downloaded, show a message and exit the function
                    Toast.makeText(context, "Episode is already downloaded or in progress", Toast.LENGTH_SHORT).show()
                    return
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }

        // Get the token from SharedPreferences (access token key is "token_key")
        val sharedPreferences = context.getSharedPreferences("TokenPreference", Context.MODE_PRIVATE)
        val accessToken = sharedPreferences.getString("token_key", null)

        // Create the URI with the access token appended as a query parameter
        val uri = Uri.parse("$link?$accessToken") // Append token to the URL

        // Build the request with the token in the URL
        val request = DownloadManager.Request(uri)
            .setTitle(episodeName)
            .setDescription("Downloading Episode...")
            .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)

        // Create a JSON object with the details about the episode
        val episodeDetails = JSONObject().apply {
            put("name", episodeName)
            put("imageUrl", imageUrl)
            put("videoUrl", link)  // Save the link for reference
            put("duration", duration)
        }

        // Save episode details in a JSON file inside the unique folder
        // The details file is written before the download is enqueued, so a folder can hold
        // details with no video yet. findEpisodesInFolder skips such folders until an .mp4
        // appears.
        detailsFile.writeText(episodeDetails.toString())

        // Set the download location to the unique folder
        request.setDestinationUri(Uri.fromFile(File(episodeFolder, outputFile.name)))

        // Start the download
        val downloadManager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        // enqueue returns at once. The file appears only when DownloadManager finishes, and the
        // completion notification stays visible.
        downloadManager.enqueue(request)
    }

    // Call to start the episode download (wrapper)
    fun downloadAndEncryptEpisode(link: String, episodeName: String, imageUrl: String, duration: String, episodeID: String) {
        // Only the name of this file is used for the downloaded video
        val outputFile = File(context.cacheDir, "episode_video.mp4")
        downloadEpisodeFile(link, episodeName, imageUrl, duration, outputFile, episodeID)
    }

    /**
     * Returns a new list on each call. It is empty when the TV2000 folder is missing or holds no
     * folder with both a details file and an .mp4.
     */
    fun readEpisodeData(): ArrayList<DownloadModel>{

        val downloadedEpisodes = ArrayList<DownloadModel>()
        val tv2000Dir = File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "TV2000")

        // Only search if the directory exists
        if (tv2000Dir.exists() && tv2000Dir.isDirectory) {
            findEpisodesInFolder(downloadedEpisodes, tv2000Dir)

        }

        return downloadedEpisodes

    }

    companion object {
        // Define a function to recursively search for episodes in folders
        private fun findEpisodesInFolder(downloadedEpisodes: ArrayList<DownloadModel> ,folder: File) {
            // Find all JSON files named "episode_details.json" in the current folder
            val episodeJsonFiles = folder.listFiles { file -> file.name == "episode_details.json" }

            // If the folder contains an episode details JSON file, process it
            if (episodeJsonFiles != null) {
                for (jsonFile in episodeJsonFiles) {
                    try {
                        // Read the content of the JSON file
                        val jsonContent = jsonFile.readText()

                        // Parse the JSON content using JSONObject
                        val episodeDetails = JSONObject(jsonContent)

                        // Extract the episode information
                        val episodeName = episodeDetails.getString("name")
                        val episodeImageUrl = episodeDetails.getString("imageUrl")
                        val episodeFolderPath = jsonFile.parentFile?.absolutePath ?: ""
                        var episodeDuration = episodeDetails.getString("duration")
                        var localVideoString = ""

                        // Take the first .mp4 file in the folder that contains the episode_details.json
                        jsonFile.parentFile?.listFiles { file -> file.name.endsWith(".mp4") }
                            ?.firstOrNull()?.absolutePath?.let {
                                localVideoString = it

                            }

                        if (localVideoString.isNotEmpty()) {
                            // Add the downloaded episode to the list
                            downloadedEpisodes.add(
                                DownloadModel(episodeName, episodeImageUrl, localVideoString, episodeFolderPath, episodeDuration))

                        }
                    } catch (e: JSONException) {
                        // A malformed details file only drops that episode; the rest of the scan
                        // continues.
                        e.printStackTrace()
                    }
                }
            }

            // Recursively check all subdirectories for JSON files
            val subfolders = folder.listFiles { file -> file.isDirectory }
            if (subfolders != null) {
                for (subfolder in subfolders) {
                    // Recursively search in subfolders
                    findEpisodesInFolder(downloadedEpisodes, subfolder)
                }
            }
        }
    }


}

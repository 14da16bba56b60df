/*
 * Shows the signed-in user's profile screen with two lists: saved programs and seasons read from
 * Firestore, and downloaded episodes found on device storage. onViewCreated sends users without a
 * Firebase session to the login screen, starts the Firestore load, then scans the download folder
 * into episodes and binds them through MyPurchasesAdapter. Firestore results arrive
 * asynchronously, one document at a time, and each arrival rebuilds the saved-items adapter.
 * Deleting an episode removes its folder from disk and, only if that succeeds, removes it from the
 * episodes list the adapter shares.
 */
package com.example.my2000.myprofile

import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Environment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.example.my2000.Adapters.CommonItemAdapter
import com.example.my2000.MainActivity
import com.example.my2000.databinding.FragmentMyProfileBinding
import com.example.my2000.login.LoginActivity
import com.example.my2000.models.DownloadModel
import com.example.my2000.models.ProgramModel
import com.example.my2000.models.ProgramSeasonCommon
import com.example.my2000.models.SeasonModel
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.Query

import java.io.File

import org.json.JSONException
import org.json.JSONObject

/**
 * Registers itself as the purchase adapter's delete listener, so delete taps in the episode list
 * come back to onEpisodeDelete.
 */
class MyProfileFragment : Fragment(), MyPurchasesAdapter.OnItemDeleteListener {
    /**
     * Set in onCreateView and cleared in onDestroyView; the nullable getter turns binding writes
     * from late Firestore callbacks into no-ops once the view is gone.
     */
    private var _binding: FragmentMyProfileBinding? = null
    private val binding get() = _binding
    /**
     * The same list instance is handed to purchaseAdapter, so removing from it in onEpisodeDelete
     * changes what the adapter shows.
     */
    var episodes: ArrayList<DownloadModel> = ArrayList()
    private lateinit var purchaseAdapter: MyPurchasesAdapter

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?,
    ): View? {
        _binding = FragmentMyProfileBinding.inflate(inflater, container, false);
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as MainActivity).setToolbarVisibility(true)
        // Starting LoginActivity does not stop the rest of this method; with no user, firebase()
        // skips its query because uid is null.
        if (!checkIfUserIsLoggedIn()) {
            startActivity(Intent(requireContext(), LoginActivity::class.java))
        }
        firebase()
        // The disk scan is synchronous, so the episode list is complete before the adapter is
        // created.
        episodes = readEpisodeData(requireContext())
        purchaseAdapter = MyPurchasesAdapter(requireContext(), episodes)
        purchaseAdapter.setOnItemDeleteListener(this)
        binding?.PurchaseRec?.adapter = purchaseAdapter
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Firestore callbacks may still arrive after this point; they reach the view through
        // binding and find null.
        _binding = null
    }

    fun firebase(
    ) {
        // Loads the user's my_list entries newest first by added_date, then fetches each
        // referenced program or season document separately; entries with any other collection
        // value or no collection_id are skipped.
        val currentUser = FirebaseAuth.getInstance().currentUser
        val uid = currentUser?.uid
        // Initialize lists to hold the program and season data
        val programs = ArrayList<ProgramModel>()
        val seasons = ArrayList<SeasonModel>()
        if (uid != null) {
            // Query to get the user's "my_list" items
            FirebaseFirestore.getInstance()
                .collection("users")
                .document(uid)
                .collection("my_list")
                .orderBy("added_date", Query.Direction.DESCENDING)
                .get()
                .addOnSuccessListener { documents ->
                    for (document in documents.documents) {
                        val collection = document.getString("collection")
                        val collectionId = document.get("collection_id")
                        if (collection == "programs" && collectionId != null) {
                            FirebaseFirestore.getInstance()
                                .collection("programs")
                                .document(collectionId.toString())
                                .get()
                                .addOnCompleteListener {
                                    // context != null checks that the fragment is still attached;
                                    // a result arriving after detach is dropped.
                                    if (it.isSuccessful && context != null) {
                                        val snapshot = it.result
                                        val item = snapshot.toObject(ProgramModel::class.java)
                                        if (item != null) {
                                            // The document id is copied from the snapshot into
                                            // self_id.
                                            item.self_id = snapshot.id
                                            programs.add(item)

                                            // Pass incomplete data
                                            val data = ArrayList<ProgramSeasonCommon>()
                                            // Programs always come before seasons, whatever their
                                            // added_date; within each group the order is the order
                                            // fetches finished. For example, a season fetched
                                            // first is shown alone, then moves after a program
                                            // once that program arrives.
                                            data.addAll(programs)
                                            data.addAll(seasons)
                                            // A new adapter is built on every completed fetch and
                                            // replaces the previous one on myListRec.
                                            val programAdapter = CommonItemAdapter(
                                                    requireActivity(),
                                                    data,
                                                    ""
                                            )
                                            binding?.myListRec?.adapter = programAdapter
                                            programAdapter.notifyDataSetChanged()
                                        }
                                    }
                                }
                        } else if (collection == "seasons" && collectionId != null) {

                            FirebaseFirestore.getInstance()
                                .collection("seasons")
                                .document(collectionId.toString())
                                .get()
                                .addOnCompleteListener {
                                    // Same attach check and rebuild as the programs branch, except
                                    // the item is added to seasons.
                                    if (it.isSuccessful && context != null) {
                                        val snapshot = it.result
                                        val item = snapshot.toObject(SeasonModel::class.java)
                                        if (item != null) {
                                            item.self_id = snapshot.id
                                            seasons.add(item)
                                            // Pass incomplete data
                                            val data = ArrayList<ProgramSeasonCommon>()
                                            data.addAll(programs)
                                            data.addAll(seasons)
                                            val programAdapter = CommonItemAdapter(
                                                requireActivity(),
                                                data,
                                                ""
                                            )
                                            binding?.myListRec?.adapter = programAdapter
                                            programAdapter.notifyDataSetChanged()
                                        }
                                    }
                                }
                        }
                    }
                }
                .addOnFailureListener { }
        }
    }



    /**
     * Function to Check if the user is still authenticated
     */
    private fun checkIfUserIsLoggedIn(): Boolean {
        val currentUser = FirebaseAuth.getInstance().currentUser
        return currentUser != null
    }

    /**
     * Searches the TV2000 folder in the app's external Downloads directory and returns completed
     * episodes; if that folder is missing or is not a directory, the list is empty.
     */
    fun readEpisodeData(context: Context): ArrayList<DownloadModel> {
        val downloadManager =
                context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager

        val baseFolder = File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "TV2000")
        val episodes = ArrayList<DownloadModel>()
        if (baseFolder.exists() && baseFolder.isDirectory) {
            findEpisodesInFolder(episodes, downloadManager, baseFolder)
        }

        return episodes
    }

    /**
     * Depth-first walk: handles this folder's episode_details.json, then recurses into each
     * subfolder, appending to the shared episodes list. It may rewrite JSON files as it goes.
     */
    private fun findEpisodesInFolder(
            episodes: ArrayList<DownloadModel>,
            downloadManager: DownloadManager,
            baseFolder: File,
    ) {
        // Find JSON files in the current folder
        val jsonFiles = baseFolder.listFiles { _, name ->
            name == "episode_details.json"
        }
        // Read episode data from JSON files and video file
        jsonFiles?.forEach { jsonFile ->
            try {
                // A missing key or malformed JSON throws JSONException, which skips only this
                // file; the walk still continues into subfolders.
                val jsonString = jsonFile.readText()
                val jsonObject = JSONObject(jsonString)
                val episodeName = jsonObject.getString("name")
                val imageUrl = jsonObject.getString("imageUrl")
                val duration = jsonObject.getString("duration")
                val downloadStatus = jsonObject.getString("downloaded")
                val downloadID = jsonObject.getString("downloadId")
                // The folder holding the JSON, later deleted as a whole in onEpisodeDelete.
                val folderPath = jsonFile.parentFile?.absolutePath ?: ""
                val videoFile = jsonFile.parentFile?.listFiles { _, name ->
                    name == "episode_video.abcd"
                }?.firstOrNull()
                val videoFilePath = videoFile?.absolutePath ?: ""

                // Three cases, chosen by whether a video exists and by the stored status. A video
                // with "complete" is listed directly with no DownloadManager lookup. A video with
                // any other status is checked against DownloadManager. No video resets the JSON.
                if (videoFilePath.length > 0 && downloadStatus == "complete") {
                    episodes.add(
                            DownloadModel(episodeName, imageUrl, videoFilePath, folderPath, duration, downloadStatus)
                    )
                } else if (videoFilePath.length > 0) {
                    // downloadId is stored as a JSON number; getString reads it as text for the DownloadManager id.
                    val query = DownloadManager.Query().setFilterById(downloadID.toLong())

                    val cursor = downloadManager.query(query)

                    // An id that DownloadManager no longer knows gives an empty cursor, so the
                    // episode is left out and its JSON is untouched.
                    if (cursor.moveToFirst()) {
                        val statusIndex = cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)

                        if (statusIndex != -1) {
                            val status = cursor.getInt(statusIndex)

                            // Only STATUS_SUCCESSFUL lists the episode; pending, running, paused
                            // or failed downloads are left out with their JSON unchanged.
                            if (status == DownloadManager.STATUS_SUCCESSFUL) {
                                // Set the 'downloaded' field to "complete"
                                jsonObject.put("downloaded", "complete")
                                // Saving "complete" sends the next scan down the first branch,
                                // which skips the query.
                                jsonFile.writeText(jsonObject.toString())

                                // Add the episode to the list
                                episodes.add(
                                        DownloadModel(
                                                episodeName,
                                                imageUrl,
                                                videoFilePath,
                                                folderPath,
                                                duration,
                                                "complete"
                                        )
                                )
                            }
                        }
                    }

                    // Closed whether or not a row was found.
                    cursor.close()
                } else if (videoFilePath.length == 0) {
                    // No episode_video.abcd next to the JSON, so the episode is reset to
                    // "notStarted".
                    jsonObject.put("downloaded", "notStarted")
                    jsonFile.writeText(jsonObject.toString())
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }

        // Recursively call this function on subdirectories
        val subdirectories = baseFolder.listFiles { file -> file.isDirectory }
        subdirectories?.forEach { subDir ->
            findEpisodesInFolder(episodes, downloadManager, subDir)
        }
    }

    /**
     * The folder path is the one where the JSON was found, so the video, the JSON and anything
     * else in that folder are deleted together.
     */
    override fun onEpisodeDelete(episode: DownloadModel) {
        val folder = File(episode.folderPath)
        if (folder.exists() && folder.isDirectory) {
            // Delete all files inside the folder and the folder itself
            if (folder.deleteRecursively()) {
                // Removal relies on DownloadModel equality; the list and adapter change only if
                // deleteRecursively reports full success.
                episodes.remove(episode)
                purchaseAdapter.notifyDataSetChanged()
            }
        }
    }
}

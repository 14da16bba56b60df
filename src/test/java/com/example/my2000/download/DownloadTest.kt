/*
 * Robolectric tests of the episode download path, from enqueue to listing.
 * MainActivity.downloadEpisode and DownloadManagerHelper.downloadAndEncryptEpisode each enqueue a
 * request with the shadow DownloadManager and write episode_details.json under the app's external
 * Downloads folder. The readEpisodeData methods later list an episode only once its video file
 * exists. Each test first runs setUp so a token is stored, because every enqueued URL is expected
 * to carry that token as its query. The shadow's request count, URI and destination are read back,
 * and its status is set by hand to mimic a finished download.
 */
package com.example.my2000.download

import android.app.DownloadManager
import android.content.Context
import android.net.Uri
import android.os.Environment
import com.example.my2000.Fixtures
import com.example.my2000.HelperTools.DownloadManagerHelper
import com.example.my2000.MainActivity
import com.example.my2000.myprofile.MyProfileFragment
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class DownloadTest {
    private fun setUp(): MainActivity {
        Fixtures.start()
        val main = Fixtures.main()
        main.getSharedPreferences("TokenPreference", Context.MODE_PRIVATE).edit().putString("token_key", "tok=1").commit()
        return main
    }

    /**
     * The shadow exposes requestCount and getRequest, so the tests can see what was enqueued
     * without any real transfer.
     */
    private fun manager(main: MainActivity) = shadowOf(main.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager)

    /**
     * Episode folder is <external Downloads>/TV2000/<name>, for example TV2000/Episode_7 for the
     * episode id "7" passed below.
     */
    private fun folder(main: MainActivity, name: String) = File(main.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "TV2000/$name")

    /**
     * Identical arguments on every call, so repeated calls hit the guard that refuses a second
     * download of the same episode.
     */
    private fun download(main: MainActivity) = main.downloadEpisode("http://h/7.mp4", "Puntata sette", "http://h/7.jpg", "45", "7")

    // DownloadEpisode enqueues the tokened URL, records it, refuses a repeat; a finished one lists in My2000.
    @Test
    fun downloadEpisodeListsWhenFinished() {
        val main = setUp()
        download(main)
        assertEquals("Il download è iniziato...", ShadowToast.getTextOfLatestToast())
        val dm = manager(main)
        assertEquals(1, dm.requestCount)
        val details = File(folder(main, "Episode_7"), "episode_details.json")
        val json = JSONObject(details.readText())
        // The details file is written at enqueue time with downloaded = pending and the manager's
        // id under downloadId, which is how the next line finds the request.
        assertEquals("pending", json.getString("downloaded"))
        val request = dm.getRequest(json.getLong("downloadId"))
        assertEquals(Uri.parse("http://h/7.mp4?tok=1"), shadowOf(request).uri)
        // The video always goes to the fixed name episode_video.abcd inside the episode folder.
        assertEquals(Uri.fromFile(File(folder(main, "Episode_7"), "episode_video.abcd")), shadowOf(request).destination)

        // While the state is pending, a second call only shows a toast and requestCount stays at
        // 1.
        download(main)
        assertEquals("Download in corso", ShadowToast.getTextOfLatestToast())
        assertEquals(1, dm.requestCount)

        // Both the successful status and the file on disk are set before reading; the read then
        // rewrites downloaded to complete.
        shadowOf(request).status = DownloadManager.STATUS_SUCCESSFUL
        File(folder(main, "Episode_7"), "episode_video.abcd").writeText("x")
        val listed = MyProfileFragment().readEpisodeData(main)
        assertEquals(listOf("Puntata sette"), listed.map { it.name })
        assertEquals("complete", JSONObject(details.readText()).getString("downloaded"))

        // Once complete, a third call is refused with a different toast and still enqueues
        // nothing.
        download(main)
        assertEquals("L'episodio è già stato scaricato", ShadowToast.getTextOfLatestToast())
        assertEquals(1, dm.requestCount)
    }

    // Rule: the guard lets any other state, or unreadable details, download again; an unfinished one is not listed.
    @Test
    fun guardOtherStatesDownloadAgain() {
        val main = setUp()
        val details = File(folder(main, "Episode_7").apply { mkdirs() }, "episode_details.json")
        // A stored state of notStarted does not block a new download.
        details.writeText("""{"downloaded": "notStarted"}""")
        download(main)
        assertEquals(1, manager(main).requestCount)
        File(folder(main, "Episode_7"), "episode_video.abcd").writeText("x")
        // The video file exists but the request never succeeded, so nothing is listed.
        assertEquals(listOf<String>(), MyProfileFragment().readEpisodeData(main).map { it.name })
        // Details that are not JSON are treated as not downloaded, so the next call enqueues a
        // second request.
        details.writeText("not json")
        download(main)
        assertEquals(2, manager(main).requestCount)
        // With the video removed, reading the episodes leaves the entry's state as notStarted,
        // which the last assertion checks.
        File(folder(main, "Episode_7"), "episode_video.abcd").delete()
        MyProfileFragment().readEpisodeData(main)
        assertEquals("notStarted", JSONObject(details.readText()).getString("downloaded"))
    }

    // DownloadManagerHelper enqueues the tokened URL into its own episode folder and lists it once the .mp4 exists.
    @Test
    fun helperDownloadsAndLists() {
        val main = setUp()
        val helper = DownloadManagerHelper(main)
        helper.downloadAndEncryptEpisode("http://h/8.mp4", "Puntata otto", "http://h/8.jpg", "30", "8")
        val dm = manager(main)
        assertEquals(1, dm.requestCount)
        val request = shadowOf(dm.getRequest(0))
        assertEquals(Uri.parse("http://h/8.mp4?tok=1"), request.uri)
        // The helper chooses its own Episode_ folder, so the folder is recovered from the
        // request's destination.
        val episode = File(request.destination.path!!).parentFile!!
        assertTrue(episode.name.startsWith("Episode_"))
        assertEquals("Puntata otto", JSONObject(File(episode, "episode_details.json").readText()).getString("name"))
        // Nothing is listed until a file exists at the destination path.
        assertEquals(listOf<String>(), helper.readEpisodeData().map { it.name })
        // Unlike downloadEpisode, no status change is needed here; the file's presence is enough
        // to list it.
        File(request.destination.path!!).writeText("x")
        val listed = helper.readEpisodeData().single()
        assertEquals("Puntata otto", listed.name)
        // videoUrl is the local destination path, not the remote URL.
        assertEquals(request.destination.path, listed.videoUrl)
    }
}

/*
 * Checks the audio player fragment inside MainActivity using Robolectric's ShadowMediaPlayer and a
 * local HTTP server. The server only records request paths and answers 404, so it shows which URLs
 * the fragment fetches without serving anything. Media durations come from MediaInfo entries
 * registered for token-suffixed URLs, and the create listener captures each player the fragment
 * builds. Each test calls open first, which seeds Fixtures with episode 2, registers the media and
 * stores the token "tok". watchedTime then reads back the Firestore watched_list progress of
 * program 5.
 */
package com.example.my2000.player

import android.media.MediaPlayer
import android.view.View
import android.widget.TextView
import com.example.my2000.Fixtures
import com.example.my2000.MainActivity
import com.example.my2000.R
import com.example.my2000.models.ContinueWatchingModel
import com.example.my2000.models.EpisodeModel
import com.example.my2000.models.ImageData
import com.example.my2000.models.ImageSizeData
import com.example.my2000.models.VideoData
import com.google.firebase.firestore.FirebaseFirestore
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.net.InetSocketAddress
import java.util.concurrent.CopyOnWriteArrayList

@RunWith(RobolectricTestRunner::class)
class AudioPlayerFragmentTest {
    /**
     * Thread-safe list, because the server thread appends paths while the test thread reads them.
     */
    private val hits = CopyOnWriteArrayList<String>()
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        // Length -1 means the reply has no body, so the image load fails but its path is still
        // recorded.
        createContext("/") { hits += it.requestURI.path; it.sendResponseHeaders(404, -1); it.close() }
        start()
    }
    private val base = "http://127.0.0.1:${server.address.port}"
    /**
     * Set by the create listener to the most recently created MediaPlayer; the tests read it only
     * after showing the fragment.
     */
    private var player: MediaPlayer? = null

    private fun open(): MainActivity {
        Fixtures.start("""{"episodes": {"2": {"title": "Pod 2", "program_id": 5, "season_id": 6, "video_full": {"url": "$base/a2.mp3"}}}}""")
        // URLs are registered with "?tok" because the played URL is the episode URL plus the
        // stored token; MediaInfo(60000, 0) gives 60 s of audio and no preparation delay.
        for (name in listOf("a1", "a2")) ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("$base/$name.mp3?tok"), ShadowMediaPlayer.MediaInfo(60000, 0))
        ShadowMediaPlayer.setCreateListener { mp, _ -> player = mp }
        // commit writes synchronously, so the token is stored before the fragment reads it.
        return Fixtures.main().also { it.getSharedPreferences("TokenPreference", 0).edit().putString("token_key", "tok").commit() }
    }

    /**
     * next is looked up among the seeded episodes; for example, 2 leads to "Pod 2" with a2.mp3 on
     * the same program 5 and season 6.
     */
    private fun episode(next: Int?) = EpisodeModel(self_id = "1", title = "Pod 1", program_id = 5, season_id = 6, next_episode_id = next,
        image = ImageData(sm = ImageSizeData(url = "$base/pod1.png")), video_full = VideoData(url = "$base/a1.mp3", duration = 60.0))

    private fun watchedTime(uid: String): Any? {
        // The document id is the program_id "5", so progress is stored per program, not per
        // episode.
        val task = FirebaseFirestore.getInstance().collection("users").document(uid).collection("watched_list").document("5").get()
        Fixtures.idle()
        // Returns null until a most_recent_action map exists; its time is the playback position in
        // seconds.
        return (task.result["most_recent_action"] as Map<*, *>?)?.get("time")
    }

    @After
    fun stop() = server.stop(0)

    // Podcast episode plays URL plus token, play/pause, ±10 s, watched list every 10 s, next episode chained.
    @Test
    fun episodePlaysAndChainsNext() {
        val main = open()
        val uid = Fixtures.signIn()
        Fixtures.show(main, AudioPlayerFragment.newInstance(episode(next = 2)))
        val mp = player!!
        assertEquals("Pod 1", main.findViewById<TextView>(R.id.Title).text)
        // The image request reaches the server on another thread, so the test waits until the path
        // shows up.
        Fixtures.waitFor { "/pod1.png" in hits }
        assertTrue("/pod1.png" in hits)
        assertTrue(mp.isPlaying)
        assertEquals(null, watchedTime(uid))
        // After ten seconds of playback, the first periodic save holds about 10.0 s.
        Fixtures.idle(10)
        assertEquals(10.0, watchedTime(uid) as Double, 0.5)
        main.findViewById<View>(R.id.btnPlayPause).performClick()
        assertFalse(mp.isPlaying)
        Fixtures.idle(10)
        val before = mp.currentPosition
        main.findViewById<View>(R.id.audio_fwd).performClick()
        Fixtures.idle()
        // Forward moves a paused player exactly 10000 ms, and rewind moves it back to the same
        // position.
        assertEquals(before + 10000, mp.currentPosition)
        main.findViewById<View>(R.id.audio_rew).performClick()
        Fixtures.idle()
        assertEquals(before, mp.currentPosition)
        main.findViewById<View>(R.id.btnPlayPause).performClick()
        assertTrue(mp.isPlaying)
        // Progress is saved again after a pause that outlasted the 10 s tick.
        Fixtures.idle(10)
        // For example, a pause left at 20000 ms plus 10 s of play expects 30.0 s, within 0.5.
        assertEquals(before / 1000.0 + 10, watchedTime(uid) as Double, 0.5)
        // Fifty more seconds runs past the 60 s length, so the same player is switched to episode
        // 2, whose URL also gets the token.
        Fixtures.idle(50)
        assertEquals("Pod 2", main.findViewById<TextView>(R.id.Title).text)
        assertEquals(DataSource.toDataSource("$base/a2.mp3?tok"), shadowOf(mp).dataSource)
    }

    // Rule: a continue model plays its inner episode from its saved time in seconds, also when the token is fetched first.
    @Test
    fun continueModelResumes() {
        val main = open()
        val prefs = main.getSharedPreferences("TokenPreference", 0)
        // The provider answers any URL with 60 s, so it also covers the URL built when the token
        // has to be fetched and is not "tok".
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(60000, 0) }
        for (cached in listOf(true, false)) {
            // The second pass removes the token, so the fragment has to obtain one; the expected
            // URL uses whatever token is stored after that.
            if (!cached) prefs.edit().remove("token_key").commit()
            Fixtures.show(main, AudioPlayerFragment.newInstance(ContinueWatchingModel(time = 25.5, episodeModel = episode(null))))
            assertEquals("Pod 1", main.findViewById<TextView>(R.id.Title).text)
            assertEquals(DataSource.toDataSource("$base/a1.mp3?${prefs.getString("token_key", null)}"), shadowOf(player!!).dataSource)
            // Threads left by earlier tests may move the shared fake clock on a little.
            assertTrue(player!!.currentPosition in 25500..27500)
            assertTrue(player!!.isPlaying)
        }
    }
}

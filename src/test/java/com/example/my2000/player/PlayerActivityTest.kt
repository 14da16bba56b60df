/*
 * Exercises PlayerActivity with ExoPlayer against a local HTTP server that serves a small HLS
 * master playlist, media playlists and empty subtitles. Each test launches the activity through
 * open with one intent extra: EpisodeModel, ContinueEpisode, Trailer or link. Every controller is
 * kept in opened, so stop can tear them all down before the server closes. run advances the main
 * looper in small steps until a condition holds, which gives the player time to load over real
 * sockets. watched reads the Firestore progress for program 10, and menu opens a popup list,
 * records its entries and taps one.
 */
package com.example.my2000.player

import android.content.Intent
import android.os.Looper
import android.os.Parcelable
import android.view.View
import android.widget.ListView
import android.widget.TextView
import com.example.my2000.Fixtures
import com.example.my2000.R
import com.example.my2000.models.ADV
import com.example.my2000.models.AndroidMobile
import com.example.my2000.models.CONF
import com.example.my2000.models.ContinueWatchingModel
import com.example.my2000.models.DRM
import com.example.my2000.models.EpisodeModel
import com.example.my2000.models.MERIDE
import com.example.my2000.models.PreRoll
import com.example.my2000.models.VideoData
import com.example.my2000.models.WIDEVINE
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.util.MimeTypes
import com.google.firebase.firestore.FirebaseFirestore
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.net.InetSocketAddress
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList

@RunWith(RobolectricTestRunner::class)
class PlayerActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * The full URI, including the query, is kept so the token suffix can be checked.
     */
    private val requests = CopyOnWriteArrayList<String>()
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { ex ->
            val path = ex.requestURI.path
            requests += ex.requestURI.toString()
            // The order of branches matters: "/v360.m3u8" and "/sub.m3u8" also end in ".m3u8" and
            // must hit their own branch before the master one; segments and the license URL fall
            // through to an empty body.
            val body = when {
                path.startsWith("/v") -> MEDIA.format("seg.ts")
                path.startsWith("/sub") -> MEDIA.format("s.vtt")
                path.endsWith(".m3u8") -> MASTER
                path.endsWith(".vtt") -> "WEBVTT\n\n"
                else -> ""
            }.toByteArray()
            // Manifests ending in ".mpd" get 404; length -1 sends no body when the body is empty.
            ex.sendResponseHeaders(if (path.endsWith(".mpd")) 404 else 200, if (body.isEmpty()) -1 else body.size.toLong())
            ex.responseBody.write(body)
            ex.close()
        }
        start()
    }
    private val base = "http://127.0.0.1:${server.address.port}"
    /**
     * Every activity created through open, so that stop can destroy each one.
     */
    private val opened = mutableListOf<ActivityController<PlayerActivity>>()
    /**
     * Episode 100 of program 10 and season 20; a null url leaves the DRM data as the only source.
     */
    private fun episode(url: String?, next: Int? = null, drm: DRM = DRM(), adv: ADV = ADV()) = EpisodeModel(self_id = "100", title = "Ep 1",
        program_id = 10, season_id = 20, next_episode_id = next, video_full = VideoData(adv = adv, url = url, drm = drm, duration = 60.0))

    private fun open(key: String, value: Any): PlayerActivity {
        val intent = Intent(app, PlayerActivity::class.java)
        // Trailer and link take plain strings and the models go in as Parcelable; any other type
        // fails the cast.
        if (value is String) intent.putExtra(key, value) else intent.putExtra(key, value as Parcelable)
        // setup drives the activity to resumed and visible, so the player exists on return.
        return Robolectric.buildActivity(PlayerActivity::class.java, intent).setup().also { opened += it }.get()
    }

    /**
     * The player attached to the PlayerView; the !! fails if the activity never attached one.
     */
    private fun PlayerActivity.player() = findViewById<PlayerView>(R.id.videoPlayer).player!!

    private fun watched(uid: String): Map<*, *>? {
        val task = FirebaseFirestore.getInstance().collection("users").document(uid).collection("watched_list").document("10").get()
        Fixtures.idle()
        return task.result["most_recent_action"] as Map<*, *>?
    }

    private fun menu(a: PlayerActivity, button: Int, pick: Int): List<String> {
        a.findViewById<View>(button).performClick()
        val list = shadowOf(app).latestPopupWindow.contentView.findViewById<ListView>(R.id.subtitleListView)
        // The entries are read before the click, which may close the popup.
        val items = (0 until list.adapter.count).map { list.adapter.getItem(it) as String }
        shadowOf(list).performItemClick(pick)
        return items
    }

    private fun run(max: Int, step: Long, done: () -> Boolean) {
        // Runs up to max passes; while done is false, each pass sleeps 5 ms of real time for the
        // loading threads, then moves the main looper step ms forward. For example, run(1000, 5)
        // covers at most about 5 s of looper time.
        for (i in 0 until max) if (!done()) { Thread.sleep(5); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(step)) }
    }

    @After
    fun stop() {
        // Releases every player before the server stops, so no loads are left pending against a
        // closed port.
        opened.forEach { it.pause().stop().destroy() }
        server.stop(0)
    }

    // HLS episode with token, menus, watched list every 10 s and on seek, ±10 s, next episode.
    @Test
    fun episodePlaysAndChainsNextEpisode() {
        Fixtures.start("""{"episodes": {"101": {"title": "Ep 2", "program_id": 10, "season_id": 20, "video_full": {"url": "$base/e101.m3u8"}}}}""")
        val uid = Fixtures.signIn()
        // Stored synchronously, so the very first request already carries "?tok".
        app.getSharedPreferences("TokenPreference", 0).edit().putString("token_key", "tok").commit()
        val a = open("EpisodeModel", episode("$base/e100.m3u8", next = 101))
        val player = a.player()
        run(1000, 5) { player.playbackState == Player.STATE_READY }
        // The first request is the master playlist, with the token appended as the query.
        assertEquals("/e100.m3u8?tok", requests[0])
        assertEquals("Ep 1", a.findViewById<TextView>(R.id.titleMoviePlayer).text)
        assertEquals(null, watched(uid))
        Fixtures.idle(10)
        // The first save, after 10 s, stores the episode id as a Long.
        assertEquals(100L, watched(uid)!!["episode_id"])
        a.findViewById<View>(R.id.exo_pause).performClick()
        val before = player.currentPosition
        a.findViewById<View>(R.id.fwd).performClick()
        // Each skip moves 10000 ms and saves right away; for example, a position of 10000 becomes
        // 20000, and the stored time becomes 20.0.
        assertEquals(before + 10000, player.currentPosition)
        assertEquals((before + 10000) / 1000.0, watched(uid)!!["time"] as Double, 0.01)
        a.findViewById<View>(R.id.rew).performClick()
        assertEquals(before, player.currentPosition)
        assertEquals(before / 1000.0, watched(uid)!!["time"] as Double, 0.01)
        a.findViewById<View>(R.id.exo_play).performClick()
        // Playing on to the end of the 60 s segment finishes the activity, shows the next-episode
        // layout and starts a new PlayerActivity for episode 101.
        run(2000, 50) { a.isFinishing }
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.next_episode_layout).visibility)
        val next = shadowOf(a).nextStartedActivity
        assertEquals(PlayerActivity::class.java.name, next.component!!.className)
        assertEquals("101", next.getParcelableExtra<EpisodeModel>("EpisodeModel")!!.self_id)
        // The quality entries come from the two master variants; choosing index 2 caps the height
        // at 720, and index 0 (Auto) lifts the cap to Int.MAX_VALUE.
        assertEquals(listOf("Auto", "360p", "720p"), menu(a, R.id.exo_track_selection_view, 2))
        assertEquals(720, player.trackSelectionParameters.maxVideoHeight)
        menu(a, R.id.exo_track_selection_view, 0)
        assertEquals(Int.MAX_VALUE, player.trackSelectionParameters.maxVideoHeight)
        // The subtitle entries are Off plus the EXT-X-MEDIA name; choosing index 1 sets the
        // preferred language to "it".
        assertEquals(listOf("Off", "Italiano"), menu(a, R.id.exo_subtitle, 1))
        assertEquals(listOf("it"), player.trackSelectionParameters.preferredTextLanguages)
    }

    // Rules: DRM only without a plain URL, an episode with a preroll URL plays, trailer and downloaded link play as given and
    // play again after the app returns from the background, resume time in seconds also when the token is fetched first.
    @Test
    fun sourceChoiceAndResume() {
        Fixtures.start()
        val uid = Fixtures.signIn()
        app.getSharedPreferences("TokenPreference", 0).edit().putString("token_key", "tok").commit()
        // A DRM description with a Widevine manifest, a license URL and a true flag.
        val drm = DRM(MERIDE(WIDEVINE("$base/d.mpd")), CONF("$base/lic"), true)
        // With no plain URL, the item is DASH with the Widevine scheme and the given license URI.
        val dash = open("EpisodeModel", episode(null, drm = drm)).player().currentMediaItem!!.localConfiguration!!
        assertEquals(MimeTypes.APPLICATION_MPD, dash.mimeType)
        assertEquals("$base/d.mpd", dash.uri.toString())
        assertEquals(C.WIDEVINE_UUID, dash.drmConfiguration!!.scheme)
        assertEquals("$base/lic", dash.drmConfiguration!!.licenseUri.toString())
        // With both a URL and DRM, the plain URL plus token is played; 25.5 s resumes near 25500
        // ms and is written straight away as the stored time.
        val resumed = open("ContinueEpisode", ContinueWatchingModel(time = 25.5, episodeModel = episode("$base/e100.m3u8", drm = drm))).player()
        assertEquals("$base/e100.m3u8?tok", resumed.currentMediaItem!!.localConfiguration!!.uri.toString())
        assertTrue(resumed.currentPosition in 25500..27500)
        assertEquals(25.5, watched(uid)!!["time"])
        // With a preroll tag, the media item is still the token-suffixed episode URL.
        val preroll = ADV(AndroidMobile(PreRoll("$base/tag.xml")))
        assertEquals("$base/e100.m3u8?tok", open("EpisodeModel", episode("$base/e100.m3u8", adv = preroll)).player().currentMediaItem!!.localConfiguration!!.uri.toString())
        // Trailer URLs are played as given, with no token appended.
        val trailer = open("Trailer", "$base/t.m3u8")
        assertEquals("$base/t.m3u8", trailer.player().currentMediaItem!!.localConfiguration!!.uri.toString())
        run(1000, 5) { trailer.player().playbackState == Player.STATE_READY }
        // Sends the last controller, the trailer, to the background and brings it back, after
        // which play must still start.
        opened.last().pause().stop().start().resume()
        trailer.findViewById<View>(R.id.exo_play).performClick()
        run(1000, 5) { trailer.player().isPlaying }
        assertTrue(trailer.player().isPlaying)
        // A local file path in filesDir is played unchanged.
        val file = app.filesDir.resolve("Episode_1.mp4").path
        assertEquals(file, open("link", file).player().currentMediaItem!!.localConfiguration!!.uri.toString())
        val prefs = app.getSharedPreferences("TokenPreference", 0)
        // Without a stored token, the activity must obtain one; the expected URI uses whatever
        // token was stored afterwards.
        prefs.edit().remove("token_key").commit()
        val fetched = open("ContinueEpisode", ContinueWatchingModel(time = 25.5, episodeModel = episode("$base/e100.m3u8"))).player()
        assertEquals("$base/e100.m3u8?${prefs.getString("token_key", null)}", fetched.currentMediaItem!!.localConfiguration!!.uri.toString())
        assertTrue(fetched.currentPosition in 25500..27500)
    }

    companion object {
        /**
         * Two variants, 640x360 and 1280x720, both linked to one Italian subtitle group; they
         * produce the 360p and 720p menu entries.
         */
        const val MASTER = "#EXTM3U\n#EXT-X-MEDIA:TYPE=SUBTITLES,GROUP-ID=\"s\",NAME=\"Italiano\",LANGUAGE=\"it\",URI=\"sub.m3u8\"\n" +
            "#EXT-X-STREAM-INF:BANDWIDTH=800000,RESOLUTION=640x360,CODECS=\"hvc1.1.6.L93.B0,ec-3\",SUBTITLES=\"s\"\nv360.m3u8\n" +
            "#EXT-X-STREAM-INF:BANDWIDTH=2000000,RESOLUTION=1280x720,CODECS=\"hvc1.1.6.L93.B0,ec-3\",SUBTITLES=\"s\"\nv720.m3u8\n"
        /**
         * A single 60 s VOD segment, matching the episode's duration of 60.0, so playback ends
         * after 60 s; %s is filled with the segment file name.
         */
        const val MEDIA = "#EXTM3U\n#EXT-X-TARGETDURATION:60\n#EXT-X-PLAYLIST-TYPE:VOD\n#EXTINF:60.0,\n%s\n#EXT-X-ENDLIST\n"
    }
}

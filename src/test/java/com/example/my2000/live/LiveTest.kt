/*
 * Robolectric tests for the Dirette tab, the live video player and the live radio. A local HTTP
 * server records each requested path in hits, so the tests can check what was fetched. main()
 * seeds Fixtures with categories, programs, episodes and a radio live, then loads a TV live whose
 * preroll tag points at that server, and opens MainActivity. Each test then clicks views and
 * checks one of three things: the started intent, the fragment in main_content, or the fetched
 * paths. run() polls a condition while advancing the main looper, because playlist and image
 * fetches finish on other threads.
 */
package com.example.my2000.live

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.example.my2000.Fixtures
import com.example.my2000.Live.LiveFragment
import com.example.my2000.Live.LiveRadioFragment
import com.example.my2000.MainActivity
import com.example.my2000.R
import com.example.my2000.models.EpisodeModel
import com.example.my2000.player.AudioPlayerFragment
import com.example.my2000.player.LiveVideoPlayerActivity
import com.example.my2000.player.PlayerActivity
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ui.PlayerView
import com.google.firebase.firestore.FirestoreData
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import java.net.ServerSocket
import java.net.InetSocketAddress
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList

@RunWith(RobolectricTestRunner::class)
class LiveTest {
    /**
     * Paths the server has served, in arrival order. It is a copy-on-write list because the
     * server's handler threads append to it while the test thread reads and clears it.
     */
    private val hits = CopyOnWriteArrayList<String>()
    /**
     * Binds to loopback on port 0, so the system picks a free port and base reads that port back.
     * A backlog of 0 leaves the queue length to the system default.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { ex ->
            hits += ex.requestURI.path
            // Any path ending in .m3u8 gets the same ended HLS playlist, with one 60-second
            // segment named seg.ts. Every other path, images and seg.ts included, gets an empty
            // body. The fixed playlist is why the player's duration becomes 60000 ms.
            val body = (if (ex.requestURI.path.endsWith(".m3u8")) "#EXTM3U\n#EXT-X-TARGETDURATION:60\n#EXTINF:60.0,\nseg.ts\n#EXT-X-ENDLIST\n" else "").toByteArray()
            // An empty body is answered 404 with length -1, which tells HttpServer that no body
            // follows. Anything else gets 200 with its exact byte count. Image and segment
            // requests still land in hits even though they fail.
            ex.sendResponseHeaders(if (body.isEmpty()) 404 else 200, if (body.isEmpty()) -1 else body.size.toLong())
            ex.responseBody.write(body)
            // Closing the exchange completes the response; without it the client would keep
            // waiting for the end of the body.
            ex.close()
        }
        start()
    }
    private val base = "http://127.0.0.1:${server.address.port}"
    /**
     * Builds one episode as a JSON member keyed by its id. day fills the day of published_date, so
     * ep(105, 12, 20) is newer than ep(103, 12, 10).
     */
    private fun ep(id: Int, program: Int, day: Int) =
        """"$id": {"title": "E$id", "program_id": $program, "published_date": {"__timestamp": "2026-11-${day}T10:00:00Z"}}"""
    /**
     * Builds a lives object holding only live 1. adv is spliced verbatim after the image object,
     * so a non-empty value must start with a comma; an empty string yields a live with no adv
     * field.
     */
    private fun live1(adv: String) = """{"lives": {"1": {"title": "Diretta TV", "podcast": false, "meride_embed_url": "$base/tv.m3u8", "image": {"sm": {"url": "$base/live1.png"}}$adv}}}"""
    /**
     * Programs 12 and 59 are in category 1 and 10 in category 2; only 59 is a podcast. Among
     * category 1, episode 105 (day 20) is the newest on program 12, and 104 (day 15, against 106's
     * day 12) is the newest on program 59. diretteTab expects exactly those two.
     */
    private val data = """{"categories": {"1": {"title": "Notizie"}, "2": {"title": "Cultura"}},
      "programs": {"12": {"category_id": 1, "podcast": false}, "59": {"category_id": 1, "podcast": true}, "10": {"category_id": 2, "podcast": false}},
      "episodes": {${ep(103, 12, 10)}, ${ep(105, 12, 20)}, ${ep(104, 59, 15)}, ${ep(106, 59, 12)}, ${ep(100, 10, 28)}},
      "lives": {"2": {"title": "Radio", "podcast": true, "meride_embed_url": "$base/radio.m3u8", "image": {"sm": {"url": "$base/live2.png"}}}}}"""

    /**
     * live 1 is loaded on top of the seeded data, and lives/2 stays readable, as liveRadio relies
     * on. The MediaInfo provider gives every MediaPlayer source a 60000 ms duration with no
     * preparation delay. Fixtures.main() comes last so the activity sees all of it.
     */
    private fun main(): MainActivity {
        Fixtures.start(data)
        FirestoreData.load(live1(""", "adv": {"android_mobile": {"preroll": {"url": "$base/tag.xml"}}}"""))
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(60000, 0) }
        return Fixtures.main()
    }

    /**
     * Each round in which done() is still false sleeps 20 ms of real time for the server threads,
     * then advances the paused main looper by 50 ms. With the default 250 rounds that is at most
     * about 5 s of sleep. A timeout returns silently, so every call is followed by the assert that
     * reports it.
     */
    private fun run(max: Int = 250, done: () -> Boolean) {
        for (i in 0 until max) if (!done()) { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)) }
    }

    /**
     * Clicks, drains pending work, and returns the next activity intent the shadow recorded, or
     * null. Reading it consumes that intent.
     */
    private fun click(main: android.app.Activity, id: Int): Intent? {
        main.findViewById<View>(id).performClick()
        Fixtures.idle()
        return shadowOf(main).nextStartedActivity
    }

    /**
     * The fragment currently filling main_content, or null if there is none.
     */
    private fun content(main: MainActivity) = main.supportFragmentManager.findFragmentById(R.id.main_content)

    /**
     * Stops the server with no delay; JUnit builds a fresh LiveTest, and so a fresh server, for
     * each test.
     */
    @After
    fun stop() = server.stop(0)

    // Dirette tab shows the live, opens the live video with its preroll, the radio and the newest news episodes.
    @Test
    fun diretteTab() {
        val main = main()
        main.findViewById<View>(R.id.main_menu_dirette).performClick()
        Fixtures.idle()
        assertEquals("Diretta TV", main.findViewById<TextView>(R.id.text_title).text)
        // The image request leaves the main thread, so wait until it reaches the server.
        run { "/live1.png" in hits }
        assertTrue("/live1.png" in hits)
        // The first live still carries its preroll, so the intent holds both the stream link and
        // the tag.
        val live = click(main, R.id.play_btn)!!
        assertEquals(LiveVideoPlayerActivity::class.java.name, live.component!!.className)
        assertEquals("$base/tv.m3u8", live.getStringExtra("liveLink"))
        assertEquals("$base/tag.xml", live.getStringExtra("tagUri"))
        // After reloading live 1 without adv, the next tap must send an empty tagUri.
        FirestoreData.load(live1(""))
        assertEquals("", click(main, R.id.play_btn)!!.getStringExtra("tagUri"))
        // The newest episode of the non-podcast program 12 is 105.
        val news = click(main, R.id.latest_play_btn)!!
        assertEquals(PlayerActivity::class.java.name, news.component!!.className)
        assertEquals("105", news.getParcelableExtra<EpisodeModel>("EpisodeModel")!!.self_id)
        // The radio button swaps the content in place instead of starting an activity. Popping the
        // back stack restores the Dirette page before last edition is tried.
        click(main, R.id.audio_play_btn)
        assertTrue(content(main) is LiveRadioFragment)
        main.supportFragmentManager.popBackStackImmediate()
        Fixtures.idle()
        // Last edition picks the newest episode of the podcast program 59: 104, not 106.
        click(main, R.id.last_edition_play_btn)
        assertTrue(content(main) is AudioPlayerFragment)
        assertEquals("E104", main.findViewById<TextView>(R.id.Title).text)
    }

    // Leaving the Dirette tab or the live radio before their reads complete opens nothing and does not crash.
    @Test
    fun leaveBeforeReadsComplete() {
        val main = main()
        main.findViewById<View>(R.id.main_menu_dirette).performClick()
        Fixtures.idle()
        // No idle follows this tap, so its read is still pending when Home is chosen.
        // executePendingTransactions commits the tab switch before that read is delivered.
        main.findViewById<View>(R.id.last_edition_play_btn).performClick()
        main.findViewById<View>(R.id.main_menu_home).performClick()
        main.supportFragmentManager.executePendingTransactions()
        Fixtures.idle()
        // Once the late read lands, the audio player must not appear over Home.
        assertFalse(content(main) is AudioPlayerFragment)
        main.findViewById<View>(R.id.main_menu_dirette).performClick()
        Fixtures.idle()
        // The radio fragment is in place, but its reads are left pending while back is pressed.
        main.findViewById<View>(R.id.audio_play_btn).performClick()
        main.supportFragmentManager.executePendingTransactions()
        assertTrue(content(main) is LiveRadioFragment)
        main.onBackPressed()
        main.supportFragmentManager.executePendingTransactions()
        Fixtures.idle()
        assertTrue(content(main) is LiveFragment)
    }

    // The live link is prepared as HLS, alone or through the ads source when a tag is given; pause, play after
    // returning from the background, back; a network failure shows its toast.
    @Test
    fun liveVideoPlayer() {
        // Called without data, because the player activity is built straight from an intent.
        Fixtures.start()
        // The empty tag covers the plain HLS path and the server tag covers the ads path. hits is
        // cleared so each round sees its own first request.
        for (tag in listOf("", "$base/tag.xml")) {
            hits.clear()
            val intent = Intent(RuntimeEnvironment.getApplication(), LiveVideoPlayerActivity::class.java).putExtra("liveLink", "$base/tv.m3u8").putExtra("tagUri", tag)
            val controller = Robolectric.buildActivity(LiveVideoPlayerActivity::class.java, intent).setup()
            val a = controller.get()
            val player = a.findViewById<PlayerView>(R.id.livePlayer).player!!
            assertEquals("$base/tv.m3u8", player.currentMediaItem!!.localConfiguration!!.uri.toString())
            // Duration stays C.TIME_UNSET until the playlist is fetched and parsed; the single
            // 60-second segment then gives 60000.
            run { player.duration != C.TIME_UNSET }
            assertEquals("/tv.m3u8", hits.firstOrNull())
            assertEquals(60000L, player.duration)
            a.findViewById<View>(R.id.exo_pause).performClick()
            assertFalse(player.playWhenReady)
            // A background and foreground round trip comes before play, so the resumed player must
            // still be able to load. hits is cleared so only fetches after the tap count.
            controller.pause().stop().start().resume()
            hits.clear()
            a.findViewById<View>(R.id.exo_play).performClick()
            // Playing requests seg.ts; the server answers 404, but the test only needs the request
            // to arrive.
            run { "/seg.ts" in hits }
            assertTrue("/seg.ts" in hits)
            a.findViewById<View>(R.id.backExo).performClick()
            assertTrue(a.isFinishing)
            // Tears the activity down before the next round builds a new one.
            controller.pause().stop().destroy()
        }
        // Binds an ephemeral port and closes it at once, leaving a port with nothing listening, so
        // the connection is refused.
        val closed = ServerSocket(0).run { close(); localPort }
        // This intent has no tagUri extra at all.
        val intent = Intent(RuntimeEnvironment.getApplication(), LiveVideoPlayerActivity::class.java).putExtra("liveLink", "http://127.0.0.1:$closed/tv.m3u8")
        val controller = Robolectric.buildActivity(LiveVideoPlayerActivity::class.java, intent).setup()
        // The failure is reported asynchronously, so poll until a toast exists.
        run { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("Network error, please retry.", ShadowToast.getTextOfLatestToast())
        controller.pause().stop().destroy()
    }

    // Live radio plays lives/2 with title and image, ±10 s, last edition opens the audio player.
    @Test
    fun liveRadio() {
        val main = main()
        // Fixtures.show places the radio fragment directly, without going through the Dirette tab.
        Fixtures.show(main, LiveRadioFragment())
        assertEquals("Radio", main.findViewById<TextView>(R.id.Title).text)
        val player = main.findViewById<PlayerView>(R.id.audioPlayer).player!!
        assertEquals("$base/radio.m3u8", player.currentMediaItem!!.localConfiguration!!.uri.toString())
        run { "/radio.m3u8" in hits && "/live2.png" in hits }
        assertTrue("/radio.m3u8" in hits && "/live2.png" in hits)
        // Pausing keeps the position still, so 5000 plus the forward step gives exactly 15000 and
        // the rewind step returns to 5000.
        player.pause()
        player.seekTo(5000)
        main.findViewById<View>(R.id.fwd).performClick()
        assertEquals(15000L, player.currentPosition)
        main.findViewById<View>(R.id.rew).performClick()
        assertEquals(5000L, player.currentPosition)
        click(main, R.id.last_edition_play_btn)
        assertTrue(content(main) is AudioPlayerFragment)
        assertEquals("E104", main.findViewById<TextView>(R.id.Title).text)
    }
}

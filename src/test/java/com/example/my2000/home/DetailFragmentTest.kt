/*
 * Robolectric tests of DetailFragment, shown for a programme and for a season. The fragment is fed
 * by the Firestore test data in data and by a local HTTP server that answers every path with one
 * small PNG and records each path requested. The helpers lay out a RecyclerView to read its
 * visible titles, read a Firestore document back after idling, and click a view before taking the
 * next started activity. programPage covers the tabs, seasons, episodes, related programmes,
 * trailer, play, share and the like and My list toggles for a signed-in user. seasonPageSignedOut
 * covers a season's own episode order and the redirects to login.
 */
package com.example.my2000.home

import android.content.Intent
import android.util.Base64
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.example.my2000.Fixtures
import com.example.my2000.Home.DetailFragment
import com.example.my2000.MainActivity
import com.example.my2000.R
import com.example.my2000.login.LoginActivity
import com.example.my2000.models.EpisodeModel
import com.example.my2000.models.ImageData
import com.example.my2000.models.ImageSizeData
import com.example.my2000.models.ProgramModel
import com.example.my2000.models.SeasonModel
import com.example.my2000.models.SharingLink
import com.example.my2000.models.VideoData
import com.example.my2000.player.PlayerActivity
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.FirestoreData
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.net.InetSocketAddress
import java.util.concurrent.CopyOnWriteArrayList

@RunWith(RobolectricTestRunner::class)
class DetailFragmentTest {
    /**
     * The server thread appends while the test thread reads, so a copy-on-write list avoids
     * concurrent modification.
     */
    private val hits = CopyOnWriteArrayList<String>()
    /**
     * Port 0 lets the system pick a free port, which is read back when building the image URL.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { ex ->
            hits += ex.requestURI.path
            // Every request gets the same fixed image body; only the recorded path matters to the
            // assertions.
            val png = Base64.decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==", 0)
            ex.sendResponseHeaders(200, png.size.toLong())
            ex.responseBody.write(png)
            ex.close()
        }
        start()
    }
    private val image = ImageData(sm = ImageSizeData(url = "http://127.0.0.1:${server.address.port}/p10.png"))
    /**
     * Programme 10 has two seasons with opposite episodes_sort_order, and its second season holds
     * the drm-active Ep 4. It lists two related refs, of which programs/99 does not exist.
     */
    private val data = """{"programs": {"10": {"title": "Arte", "related": [{"ref": {"__ref": "programs/11"}}, {"ref": {"__ref": "programs/99"}}]}, "11": {"title": "Viaggi"}},
      "seasons": {"20": {"title": "S1", "program_id": 10, "order_number": 1, "episodes_sort_order": "asc"},
        "21": {"title": "S2", "program_id": 10, "order_number": 2, "episodes_sort_order": "desc"}},
      "episodes": {"100": {"title": "Ep 1", "program_id": 10, "season_id": 20, "published_date": {"__timestamp": "2026-11-02T10:00:00Z"}},
        "101": {"title": "Ep 2", "program_id": 10, "season_id": 20, "published_date": {"__timestamp": "2026-11-09T10:00:00Z"}},
        "102": {"title": "Ep 3", "program_id": 10, "season_id": 21, "published_date": {"__timestamp": "2026-11-11T10:00:00Z"}},
        "103": {"title": "Ep 4", "program_id": 10, "season_id": 21, "video_full": {"drm": {"active": true}}, "published_date": {"__timestamp": "2026-11-12T10:00:00Z"}}}}"""

    @After
    fun stop() = server.stop(0)

    /**
     * A RecyclerView creates children only after measure and layout, so the list is forced to a
     * large fixed size to lay out the few items here before their text is read.
     */
    private fun titles(main: MainActivity, rec: Int, text: Int = R.id.episode_Title): List<String> {
        val list = main.findViewById<RecyclerView>(rec)
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1000, 5000)
        return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(text).text.toString() }
    }

    /**
     * Expects a four-segment path, collection/document/collection/document, for example
     * users/<uid>/my_list/programs_10.
     */
    private fun exists(path: String): Boolean {
        val parts = path.split('/')
        val task = FirebaseFirestore.getInstance().collection(parts[0]).document(parts[1]).collection(parts[2]).document(parts[3]).get()
        Fixtures.idle()
        return task.result.exists()
    }

    /**
     * Idles after the click so asynchronous reads and writes finish; the result is null if nothing
     * was started.
     */
    private fun click(main: MainActivity, id: Int): Intent? {
        main.findViewById<View>(id).performClick()
        Fixtures.idle()
        return shadowOf(main).nextStartedActivity
    }

    // Program page with seasons, episodes, related, trailer, play, share and the like/My list toggles.
    @Test
    fun programPage() {
        Fixtures.start(data)
        val uid = Fixtures.signIn()
        // The user already has programs_10 in my_favourites, so the like button is expected to
        // start selected.
        FirestoreData.load("""{"users": {"$uid": {"__collections": {"my_favourites": {"programs_10": {"collection": "programs", "collection_id": "10"}}}}}}""")
        val main = Fixtures.main()
        val program = ProgramModel(self_id = "10", title = "Arte", short_description = "<b>Arte</b> sacra", image = image,
            sharing_link = SharingLink(url = "https://share/10"), video_preview = VideoData(url = "https://t/10.m3u8"))
        // The related tab is open before the reads answer; the last entry finds nothing.
        main.supportFragmentManager.beginTransaction().replace(R.id.main_content, DetailFragment.newInstance(program)).commitNow()
        main.findViewById<View>(R.id.relatedText).performClick()
        titles(main, R.id.Related_rec, R.id.item_title)
        Fixtures.idle(1)
        // Only programs/11 exists, so one related row is shown and the missing programs/99 is
        // skipped.
        assertEquals(1, main.findViewById<RecyclerView>(R.id.Related_rec).childCount)
        main.findViewById<View>(R.id.episodeText).performClick()
        Fixtures.idle()
        assertEquals("Arte", main.findViewById<TextView>(R.id.name).text.toString())
        // The HTML tags in short_description are stripped from the shown text.
        assertEquals("Arte sacra", main.findViewById<TextView>(R.id.detail_text).text.toString())
        // The image request reaches the server asynchronously, so the test polls the recorded
        // paths.
        Fixtures.waitFor { "/p10.png" in hits }
        assertTrue("/p10.png" in hits)
        val seasons = main.findViewById<AutoCompleteTextView>(R.id.seasonName)
        // The first season by order_number is preselected in the dropdown.
        assertEquals("S1", seasons.text.toString())
        assertEquals(listOf("S1", "S2"), (0 until seasons.adapter.count).map { seasons.adapter.getItem(it) })
        // S1 sorts asc, so the earlier-published Ep 1 comes before Ep 2.
        assertEquals(listOf("Ep 1", "Ep 2"), titles(main, R.id.Episode_rec))
        // Picking position 1 selects S2, whose desc order puts the later Ep 4 before Ep 3.
        seasons.onItemClickListener.onItemClick(null, null, 1, 1)
        Fixtures.idle()
        assertEquals(listOf("Ep 4", "Ep 3"), titles(main, R.id.Episode_rec))
        main.findViewById<View>(R.id.relatedText).performClick()
        assertEquals(listOf("Viaggi"), titles(main, R.id.Related_rec, R.id.item_title))
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.trailerText).visibility)
        // The trailer intent carries the programme's video_preview URL under the "Trailer" extra.
        assertEquals("https://t/10.m3u8", click(main, R.id.trailerBTN)!!.getStringExtra("Trailer"))
        val play = click(main, R.id.play_btn)!!
        assertEquals(PlayerActivity::class.java.name, play.component!!.className)
        // Play opens the first episode of the programme, 100, the first of S1 in asc order.
        assertEquals("100", play.getParcelableExtra<EpisodeModel>("EpisodeModel")!!.self_id)
        var share: Intent? = null
        main.findViewById<View>(R.id.shareBTN).performClick()
        // The chooser may start only after asynchronous work, so the loop drains started
        // activities until an ACTION_CHOOSER intent appears.
        Fixtures.waitFor { share = shadowOf(main).nextStartedActivity?.takeIf { it.action == Intent.ACTION_CHOOSER }; share != null }
        val sent = share!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // The shared text is the title, a blank line, then the sharing link.
        assertEquals("Arte\n\nhttps://share/10", sent.getStringExtra(Intent.EXTRA_TEXT))
        assertTrue(main.findViewById<View>(R.id.LikeBTN).isSelected)
        assertFalse(main.findViewById<View>(R.id.add_to_list).isSelected)
        click(main, R.id.add_to_list)
        assertTrue(main.findViewById<View>(R.id.add_to_list).isSelected)
        // Adding to My list writes the document users/<uid>/my_list/programs_10.
        assertTrue(exists("users/$uid/my_list/programs_10"))
        click(main, R.id.LikeBTN)
        assertFalse(main.findViewById<View>(R.id.LikeBTN).isSelected)
        // Unliking deletes the favourites document that was loaded above.
        assertFalse(exists("users/$uid/my_favourites/programs_10"))

        // Back from a page opened over it, the page lists its seasons and related programmes once.
        main.supportFragmentManager.beginTransaction().replace(R.id.main_content, Fragment()).addToBackStack(null).commit()
        Fixtures.idle()
        main.supportFragmentManager.popBackStack()
        Fixtures.idle()
        // Two seasons, not four: returning to the page does not add its seasons again.
        assertEquals(2, main.findViewById<AutoCompleteTextView>(R.id.seasonName).adapter.count)
        assertEquals(listOf("Viaggi"), titles(main, R.id.Related_rec, R.id.item_title))

        // A programme without video_preview (its model's default VideoData has url "") has no trailer.
        Fixtures.show(main, DetailFragment.newInstance(ProgramModel(self_id = "11", title = "Viaggi")))
        assertEquals(View.GONE, main.findViewById<View>(R.id.trailerBTN).visibility)
        assertEquals(View.GONE, main.findViewById<View>(R.id.trailerText).visibility)
    }

    // Rules: a season lists its episodes in its own sort order; DRM play and the toggles send a signed-out user to login.
    @Test
    fun seasonPageSignedOut() {
        // No signIn here, so the user is signed out.
        Fixtures.start(data)
        val main = Fixtures.main()
        Fixtures.show(main, DetailFragment.newInstance(SeasonModel(self_id = "21", title = "S2", episodes_sort_order = "desc")))
        // A season page uses its own desc order, with Ep 4 listed before Ep 3.
        assertEquals(listOf("Ep 4", "Ep 3"), titles(main, R.id.Episode_rec))
        // Each of play, like and My list opens LoginActivity rather than acting for a signed-out
        // user.
        assertEquals(LoginActivity::class.java.name, click(main, R.id.play_btn)!!.component!!.className)
        assertEquals(LoginActivity::class.java.name, click(main, R.id.LikeBTN)!!.component!!.className)
        assertEquals(LoginActivity::class.java.name, click(main, R.id.add_to_list)!!.component!!.className)
    }
}

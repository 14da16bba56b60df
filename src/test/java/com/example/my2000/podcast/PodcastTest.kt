/*
 * Checks the podcast screens in MainActivity against a seeded Fixtures data set: the podcast tab
 * grid with its category dropdown, a programme page with its episodes, an episode page, and the
 * order in which episodes are listed. The data holds three programmes, of which only 5 and 6 have
 * podcast set to true, plus seasons with and without a sort order and episodes built by ep.
 * Programmes 8 and 9 exist only through their seasons and episodes. rows forces a measure and
 * layout so every row exists, texts reads one TextView per row, and page and model read the
 * fragment in main_content and its "model" argument.
 */
package com.example.my2000.podcast

import android.os.Parcelable
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.example.my2000.Fixtures
import com.example.my2000.MainActivity
import com.example.my2000.Podcast.PodcastItemFragment
import com.example.my2000.R
import com.example.my2000.models.EpisodeModel
import com.example.my2000.models.ProgramModel
import com.example.my2000.player.AudioPlayerFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowMediaPlayer

@RunWith(RobolectricTestRunner::class)
class PodcastTest {
    /**
     * Programme 5 has season 50 (order 1, desc) and season 51 (order 2, no sort order); programme
     * 8 has season 80 (asc); programme 9's episodes point at season 90, which has no entry.
     */
    private val data = """{"categories":{"1":{"title":"Notizie"},"2":{"title":"Cultura"}},
        "programs":{"5":{"title":"Voci","podcast":true,"category_title":"Cultura","published_date":{"__timestamp":"2026-01-02T10:00:00Z"}},
          "6":{"title":"Radio notizie","podcast":true,"category_title":"Notizie","published_date":{"__timestamp":"2025-01-02T10:00:00Z"}},
          "7":{"title":"Film","podcast":false,"category_title":"Cultura","published_date":{"__timestamp":"2024-01-02T10:00:00Z"}}},
        "seasons":{"50":{"program_id":5,"order_number":1,"episodes_sort_order":"desc"},"51":{"program_id":5,"order_number":2},
          "80":{"program_id":8,"order_number":1,"episodes_sort_order":"asc"}},
        "episodes":{${ep(500, 5, 50, "Prima", 1)},${ep(501, 5, 50, "Seconda", 2)},${ep(502, 5, 51, "Terza", 3)},
          ${ep(800, 8, 80, "Uno", 2)},${ep(801, 8, 80, "Zero", 1)},${ep(900, 9, 90, "Nove", 2)},${ep(901, 9, 90, "Otto", 1)}}}"""
    /**
     * month is written after a literal 0, so it must be 1 to 9; it orders the episodes, for
     * example Prima (1) before Seconda (2) before Terza (3).
     */
    private fun ep(id: Int, program: Int, season: Int, title: String, month: Int) =
        """"$id":{"title":"$title","podcast":true,"program_id":$program,"season_id":$season,"published_date":{"__timestamp":"2026-0$month-01T10:00:00Z"}}"""

    private fun rows(rv: RecyclerView): List<View> {
        // An exact 20000 px size lays out every row of these short lists without attaching the
        // view to a window.
        val max = View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY)
        rv.measure(max, max)
        rv.layout(0, 0, 20000, 20000)
        return (0 until rv.childCount).map { rv.getChildAt(it) }
    }
    private fun texts(main: MainActivity, list: Int, item: Int) = rows(main.findViewById(list)).map { it.findViewById<TextView>(item).text.toString() }
    private fun page(main: MainActivity) = main.supportFragmentManager.findFragmentById(R.id.main_content)!!
    private fun model(main: MainActivity) = page(main).requireArguments().getParcelable<Parcelable>("model")
    /**
     * Shows the page of programme id program, using a model that carries only that id, a title and
     * the podcast flag.
     */
    private fun open(main: MainActivity, program: String) =
        Fixtures.show(main, PodcastItemFragment.newInstance(ProgramModel(title = "P$program", podcast = true, self_id = program)))

    // Podcast tab lists podcast programmes oldest first; the category dropdown filters; a tap opens the page.
    @Test
    fun podcastGrid() {
        Fixtures.start(data)
        val main = Fixtures.main()
        main.findViewById<View>(R.id.main_menu_podcast).performClick()
        Fixtures.idle()
        assertEquals("PODCAST", main.findViewById<TextView>(R.id.toolbar_title).text.toString())
        // Only the podcast programmes 5 and 6 are listed (7 is left out), and 6, whose date is
        // older, comes first.
        assertEquals(listOf("Radio notizie", "Voci"), texts(main, R.id.recyclerView, R.id.name))
        val dropdown = main.findViewById<AutoCompleteTextView>(R.id.categoryName)
        // The entries follow the order of the category keys, 1 then 2.
        assertEquals(listOf("Notizie", "Cultura"), (0 until dropdown.adapter.count).map { dropdown.adapter.getItem(it) })
        // Position 1 is Cultura, which keeps only Voci; Film is also Cultura but is not a podcast.
        dropdown.onItemClickListener.onItemClick(null, null, 1, 1)
        Fixtures.idle()
        assertEquals(listOf("Voci"), texts(main, R.id.recyclerView, R.id.name))
        // Typed text filters the dropdown; the tapped position is in the shown entries.
        dropdown.setText("Cul")
        // After typing "Cul", only Cultura is left in the dropdown, so position 0 now means
        // Cultura and must not be taken as Notizie.
        Fixtures.waitFor { dropdown.adapter.count == 1 }
        assertEquals("Cultura", dropdown.adapter.getItem(0))
        dropdown.onItemClickListener.onItemClick(null, null, 0, 0)
        Fixtures.idle()
        assertEquals(listOf("Voci"), texts(main, R.id.recyclerView, R.id.name))
        // Tapping the only row opens the page of programme 5.
        rows(main.findViewById(R.id.recyclerView))[0].findViewById<View>(R.id.lyt_parent).performClick()
        Fixtures.idle()
        assertEquals("5", (model(main) as ProgramModel).self_id)
        assertEquals("Voci", main.findViewById<TextView>(R.id.name).text.toString())
    }

    // A podcast programme's page lists its episodes in the season's order; play and tap open the audio player.
    @Test
    fun podcastPage() {
        // Every URL reports 1 s of audio, so the player created when play is pressed has media.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(1000, 0) }
        Fixtures.start(data)
        val main = Fixtures.main()
        Fixtures.show(main, PodcastItemFragment.newInstance(ProgramModel(title = "Voci", description = "<b>Storie</b> di voci", podcast = true, self_id = "5")))
        assertEquals("Voci", main.findViewById<TextView>(R.id.name).text.toString())
        assertEquals("Storie di voci", main.findViewById<TextView>(R.id.detail_text).text.toString())
        // The first season (50, order 1) is desc, so all three episodes, including 502 from season
        // 51, come newest first.
        assertEquals(listOf("Terza", "Seconda", "Prima"), texts(main, R.id.podcast_rec, R.id.movie_title))
        main.findViewById<View>(R.id.play_btn).performClick()
        Fixtures.idle()
        assertEquals(AudioPlayerFragment::class.java, page(main).javaClass)
        // Play opens episode 501, not 502, which is listed first.
        assertEquals("501", (model(main) as EpisodeModel).self_id)
        // Returns to the programme page before tapping a row.
        main.supportFragmentManager.popBackStackImmediate()
        Fixtures.idle()
        // The first row is Terza, so the tap opens 502.
        rows(main.findViewById(R.id.podcast_rec))[0].findViewById<View>(R.id.parent).performClick()
        Fixtures.idle()
        assertEquals("502", (model(main) as EpisodeModel).self_id)
    }

    // For an episode: its title shows and play opens that episode in the audio player.
    @Test
    fun episodePage() {
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(1000, 0) }
        Fixtures.start(data)
        val main = Fixtures.main()
        // The model carries only an id, a title and the podcast flag.
        Fixtures.show(main, PodcastItemFragment.newInstance(EpisodeModel(self_id = "501", title = "Seconda", podcast = true)))
        assertEquals("Seconda", main.findViewById<TextView>(R.id.name).text.toString())
        main.findViewById<View>(R.id.play_btn).performClick()
        Fixtures.idle()
        assertEquals("501", (model(main) as EpisodeModel).self_id)
    }

    // Rule: episodes follow the first season's sort order; "asc" and no season list oldest first.
    @Test
    fun episodeSortOrder() {
        Fixtures.start(data)
        val main = Fixtures.main()
        open(main, "8")
        // Programme 8 uses season 80's asc order, and programme 9 has no season data; both list
        // the older episode first (Zero and Otto, month 1).
        assertEquals(listOf("Zero", "Uno"), texts(main, R.id.podcast_rec, R.id.movie_title))
        open(main, "9")
        assertEquals(listOf("Otto", "Nove"), texts(main, R.id.podcast_rec, R.id.movie_title))
    }
}

/*
 * Robolectric tests of the home screen, built from Firestore test data. The programmes, seasons
 * and episodes in programs are combined by data with the page-1 sections each test supplies. Each
 * test starts the fixtures, opens MainActivity and idles, then reads the secondRow RecyclerView,
 * the items inside each row, the hero ViewPager2 pages and the fragment in main_content. Together
 * they cover section ordering and rule queries, banners and custom rows, the hero pager and its
 * auto-swipe timer, and continue watching with resume times. They also cover the My list toggles,
 * login redirects for signed-out users, and recycled rows.
 */
package com.example.my2000.home

import android.content.Context
import android.os.Parcelable
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.example.my2000.Adapters.HomeDataAdapter
import com.example.my2000.Fixtures
import com.example.my2000.Home.DetailFragment
import com.example.my2000.Home.HomeFragment
import com.example.my2000.MainActivity
import com.example.my2000.Podcast.PodcastItemFragment
import com.example.my2000.R
import com.example.my2000.login.LoginActivity
import com.example.my2000.models.ContinueWatchingModel
import com.example.my2000.models.EpisodeModel
import com.example.my2000.models.HomeSinglePoster
import com.example.my2000.models.ProgramModel
import com.example.my2000.models.ProgramSeasonCommon
import com.example.my2000.models.SeasonModel
import com.example.my2000.player.AudioPlayerFragment
import com.example.my2000.player.PlayerActivity
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.FirestoreData
import com.sun.net.httpserver.HttpServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.CopyOnWriteArrayList

@RunWith(RobolectricTestRunner::class)
class HomeTest {
    /**
     * A JSON fragment without its outer braces, spliced in by data. Programme 3 is the only
     * podcast programme, episode 13 is the only drm-active one, and podcast episode 14 has no
     * season_id.
     */
    private val programs = """"programs": {
      "1": {"title": "Alpha", "category_title": "Cultura", "podcast": false, "published_date": {"__timestamp": "2026-11-01T00:00:00Z"}},
      "2": {"title": "Beta", "podcast": false, "published_date": {"__timestamp": "2026-11-03T00:00:00Z"}},
      "3": {"title": "Gamma", "podcast": true, "published_date": {"__timestamp": "2026-11-05T00:00:00Z"}},
      "4": {"title": "Delta", "podcast": false, "published_date": {"__timestamp": "2026-11-04T00:00:00Z"}}},
      "seasons": {
      "5": {"title": "Alpha 2", "program_id": 1, "order_number": 2, "published_date": {"__timestamp": "2026-11-02T00:00:00Z"}},
      "6": {"title": "Alpha 1", "program_id": 1, "order_number": 1, "episodes_sort_order": "desc", "published_date": {"__timestamp": "2026-11-01T00:00:00Z"}},
      "7": {"title": "Beta 1", "program_id": 2, "order_number": 1, "published_date": {"__timestamp": "2026-11-03T00:00:00Z"}}},
      "episodes": {
      "10": {"title": "Old", "program_id": 1, "season_id": 6, "published_date": {"__timestamp": "2026-11-01T00:00:00Z"}},
      "11": {"title": "New", "program_id": 1, "season_id": 6, "published_date": {"__timestamp": "2026-11-05T00:00:00Z"}},
      "12": {"title": "Other season", "program_id": 1, "season_id": 5, "published_date": {"__timestamp": "2026-11-10T00:00:00Z"}},
      "13": {"title": "Locked", "program_id": 2, "season_id": 7, "video_full": {"drm": {"active": true}}, "published_date": {"__timestamp": "2026-11-06T00:00:00Z"}},
      "14": {"title": "Pod", "podcast": true, "program_id": 3, "published_date": {"__timestamp": "2026-11-07T00:00:00Z"}}}"""

    /**
     * The extra JSON is pasted straight after the episodes object, so when it is not empty it must
     * begin with its own comma.
     */
    private fun data(sections: String, extra: String = "") =
        """{$programs$extra, "pages": {"1": {"__collections": {"sections": {$sections}}}}}"""

    /**
     * Only laid-out children are returned, which is why callers idle first.
     */
    private fun rows(main: MainActivity): List<View> =
        main.findViewById<RecyclerView>(R.id.secondRow).let { rv -> (0 until rv.childCount).map { rv.getChildAt(it) } }

    private fun title(row: View) = row.findViewById<TextView>(R.id.rowTitle).text.toString()

    private fun items(row: View): List<View> =
        row.findViewById<RecyclerView>(R.id.rowContent).let { rv -> (0 until rv.childCount).map { rv.getChildAt(it) } }

    private fun texts(row: View, id: Int = R.id.item_title) = items(row).map { it.findViewById<TextView>(id).text.toString() }

    private fun home(main: MainActivity) = main.supportFragmentManager.findFragmentById(R.id.main_content) as HomeFragment

    /**
     * ViewPager2's fragment adapter tags each page "f" plus its item id, so f0 is the first hero
     * page when ids follow positions.
     */
    private fun page(main: MainActivity, i: Int) = home(main).childFragmentManager.findFragmentByTag("f$i")!!.requireView()

    /**
     * Pairs the fragment in main_content with the self_id of its "model" argument; the id is null
     * when that argument is missing or is not a ProgramSeasonCommon.
     */
    private fun shown(main: MainActivity): Pair<Fragment?, String?> =
        main.supportFragmentManager.findFragmentById(R.id.main_content).let {
            it to (it?.arguments?.getParcelable<Parcelable>("model") as? ProgramSeasonCommon)?.self_id
        }

    private fun started(main: MainActivity) = shadowOf(main).nextStartedActivity

    private fun exists(path: String): Boolean {
        // Splits at the last slash, for example users/<uid>/my_list/seasons_6 gives the collection
        // users/<uid>/my_list and the document seasons_6.
        val task = FirebaseFirestore.getInstance().collection(path.substringBeforeLast('/')).document(path.substringAfterLast('/')).get()
        Fixtures.idle()
        return task.result.exists()
    }

    // Sections in order_number order, rule row by its query, banner, custom row, hero pager with dots, token stored.
    @Test
    fun homePageShowsSectionsHeroAndStoresToken() {
        // Section d (main, order 0) feeds the hero pager rather than a row, and e (keep_watching)
        // has no visible row without a signed-in user. The rows are therefore b, c and a.
        Fixtures.start(data("""
            "a": {"type": "custom", "order_number": 3, "title": "Scelti", "style": "", "list": [{"collection": "programs", "collection_id": 3}, {"collection": "programs", "collection_id": 1}]},
            "b": {"type": "rule", "order_number": 1, "title": "Nuovi", "style": "", "rule": {"collection": "programs", "limit": 2, "where": [{"field": "podcast", "operator": "==", "value": false}], "order": {"field": "published_date", "asc_desc": "desc"}}},
            "c": {"type": "banner", "order_number": 2, "link": {"collection": "programs", "collection_id": 2}, "image_mobile": {"md": {"url": "file:///none/banner.png"}}},
            "d": {"type": "main", "order_number": 0, "list": [{"collection": "programs", "collection_id": 1}, {"collection": "programs", "collection_id": 2}]},
            "e": {"type": "keep_watching", "order_number": 4}"""))
        // Threads before MainActivity exists are remembered so the hero auto-swipe timer, a
        // java.util.Timer thread named Timer-N, can be told apart.
        val before = Thread.getAllStackTraces().keys
        val main = Fixtures.main()
        Fixtures.idle(3)
        val timers = Thread.getAllStackTraces().keys.filter { it.name.startsWith("Timer-") && it !in before }
        val rows = rows(main)
        // The banner row has no title, so its row title is empty.
        assertEquals(listOf("Nuovi", "", "Scelti"), rows.map { title(it) })
        // Non-podcast programmes, newest published first, limit 2: Delta and Beta; Alpha is older
        // and Gamma is a podcast.
        assertEquals(listOf("Delta", "Beta"), texts(rows[0]))
        assertEquals(View.VISIBLE, items(rows[1]).single().findViewById<View>(R.id.cardView).visibility)
        // A custom list keeps its own order, programme 3 before programme 1, whatever the dates.
        assertEquals(listOf("Gamma", "Alpha"), texts(rows[2]))
        // Two main-list entries give two pager pages and two dots.
        assertEquals(2, main.findViewById<ViewPager2>(R.id.backgroundPager).adapter!!.itemCount)
        assertEquals(2, main.findViewById<android.widget.LinearLayout>(R.id.dotsLayout).childCount)
        assertEquals(View.GONE, main.findViewById<View>(R.id.continueWatchingText).visibility)
        // A token is stored in TokenPreference during the home load.
        assertNotNull(main.getSharedPreferences("TokenPreference", Context.MODE_PRIVATE).getString("token_key", null))
        // Leaving Home ends its auto-swipe.
        assertEquals(1, timers.size)
        Fixtures.show(main, Fragment())
        // Waits at most two seconds for the timer thread to end after Home is replaced.
        timers.single().join(2000)
        assertFalse(timers.single().isAlive)
    }

    // Rules: sections by order_number (ties in query order; one without order_number is left out by the orderBy query); rule where/order/limit and collection.
    @Test
    fun sectionOrderAndRuleQueries() {
        // Sections c and d share order_number 2 and keep query order, c first. Section e has no
        // order_number and is left out.
        Fixtures.start(data("""
            "a": {"type": "rule", "order_number": 3, "title": "Asc", "style": "", "rule": {"collection": "programs", "limit": 3, "order": {"field": "title", "asc_desc": "asc"}}},
            "b": {"type": "rule", "order_number": 1, "title": "Default", "style": "", "rule": {"collection": "programs", "limit": 2, "where": [{"field": "podcast", "value": true}]}},
            "c": {"type": "rule", "order_number": 2, "title": "Seasons", "style": "", "rule": {"collection": "seasons", "limit": 5, "where": [{"field": "program_id", "operator": "==", "value": 1}]}},
            "d": {"type": "rule", "order_number": 2, "title": "Episodes", "style": "ranking", "rule": {"collection": "episodes", "limit": 2, "order": {"field": "published_date", "asc_desc": "asc"}}},
            "e": {"type": "custom", "title": "Hidden", "style": "", "list": [{"collection": "programs", "collection_id": 1}]},
            "f": {"type": "rule", "order_number": 4, "title": "Other", "style": "", "rule": {"collection": "news", "limit": 2}},
            "g": {"type": "rule", "order_number": 5, "title": "All", "style": "", "rule": {"collection": "seasons"}}"""))
        val main = Fixtures.main()
        Fixtures.idle(3)
        val rows = rows(main)
        assertEquals(listOf("Default", "Seasons", "Episodes", "Asc", "Other", "All"), rows.map { title(it) })
        // With no operator, the where clause does not filter, as the podcast-false Delta is
        // listed. With no order, rows come newest published_date first: Gamma, then Delta.
        assertEquals(listOf("Gamma", "Delta"), texts(rows[0]))
        // Seasons of programme 1, again newest first: Alpha 2 before Alpha 1.
        assertEquals(listOf("Alpha 2", "Alpha 1"), texts(rows[1]))
        assertEquals(listOf("Old", "New"), texts(rows[2]))
        // The ranking style numbers its items from 1; asc published_date puts Old before New.
        assertEquals(listOf("1", "2"), texts(rows[2], R.id.number))
        // Title asc with limit 3 stops before Gamma.
        assertEquals(listOf("Alpha", "Beta", "Delta"), texts(rows[3]))
        // An unrecognised collection still makes a row, but the row is empty.
        assertEquals(0, items(rows[4]).size)
        // With no limit, all three seasons are listed, newest published first.
        assertEquals(listOf("Beta 1", "Alpha 2", "Alpha 1"), texts(rows[5]))
    }

    // Keep_watching lists the watched episodes with progress; taps open PlayerActivity or AudioPlayerFragment with the resume time.
    @Test
    fun continueWatchingListsAndResumes() {
        Fixtures.start(data(""""k": {"type": "keep_watching", "order_number": 1}"""))
        val uid = Fixtures.signIn()
        // Progress is time / totalTime: 300 / 1200 gives 25 and 75.5 / 151 gives 50.
        FirestoreData.load("""{"users": {"$uid": {"__collections": {"watched_list": {
            "1": {"most_recent_action": {"episode_id": 11, "season_id": 6, "time": 300.0, "totalTime": 1200.0, "complete": false}, "most_recent_action_date": {"__timestamp": "2026-12-01T10:00:00Z"}},
            "3": {"most_recent_action": {"episode_id": 14, "season_id": 0, "time": 75.5, "totalTime": 151.0, "complete": false}, "most_recent_action_date": {"__timestamp": "2026-12-02T10:00:00Z"}},
            "2": {"most_recent_action": {"episode_id": 13, "season_id": 7, "time": 10.0, "totalTime": 100.0, "complete": false}, "most_recent_action_date": {"__timestamp": "2026-11-30T10:00:00Z"}}}}}}}""")
        // The read of one watched episode fails; the others are still listed.
        FirestoreData.failing = setOf("episodes/13")
        val main = Fixtures.main()
        Fixtures.idle(1)
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.continueWatchingText).visibility)
        val list = main.findViewById<RecyclerView>(R.id.watching_rec)
        val cells = (0 until list.childCount).map { list.getChildAt(it) }
        // Ordered by most_recent_action_date, newest first: the Pod entry is more recent than New.
        // Locked is missing because its read fails.
        assertEquals(listOf("Pod", "New"), cells.map { it.findViewById<TextView>(R.id.EpisodeTitle).text.toString() })
        assertEquals(listOf(50, 25), cells.map { it.findViewById<ProgressBar>(R.id.EpisodeProgress).progress })
        cells[1].performClick()
        val video = started(main)
        assertEquals(PlayerActivity::class.java.name, video.component?.className)
        val resume = video.getParcelableExtra<ContinueWatchingModel>("ContinueEpisode")!!
        // The video intent carries the watched time so playback can resume at 300 seconds.
        assertEquals(300.0, resume.time!!, 0.0)
        assertEquals("11", resume.episodeModel?.self_id)
        // Reports a duration of 151000 ms, matching the 151 s totalTime, so the shadow media
        // player can prepare the podcast audio.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(151000, 0) }
        cells[0].performClick()
        Fixtures.idle()
        // A podcast episode opens AudioPlayerFragment in main_content instead of starting an
        // activity.
        val audio = shown(main).first as AudioPlayerFragment
        assertEquals(75.5, audio.requireArguments().getParcelable<ContinueWatchingModel>("model")!!.time!!, 0.0)
        assertEquals("Pod", audio.requireView().findViewById<TextView>(R.id.Title).text.toString())
    }

    // The program poster shows title, category and image; play starts the first episode; more details opens the page.
    @Test
    fun heroProgramPosterPlaysAndOpensDetails() {
        val hits = CopyOnWriteArrayList<String>()
        // Replies 404 to everything; only the recorded path matters, proving the hero image was
        // requested.
        val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        server.createContext("/") { hits.add(it.requestURI.path); it.sendResponseHeaders(404, -1); it.close() }
        server.start()
        try {
            val url = "http://${InetAddress.getLoopbackAddress().hostAddress}:${server.address.port}/hero.png"
            // Gives programme Alpha an image pointing at the local server by rewriting its JSON
            // text.
            Fixtures.start(data(""""m": {"type": "main", "order_number": 1, "list": [{"collection": "programs", "collection_id": 1}, {"collection": "seasons", "collection_id": 6}, {"collection": "episodes", "collection_id": 13}]}""",
                ).replace(""""title": "Alpha",""", """"title": "Alpha", "image": {"sm": {"url": "$url"}},"""))
            val main = Fixtures.main()
            Fixtures.idle(3)
            // Three hero items, a programme, a season and an episode, give three dots.
            assertEquals(3, main.findViewById<android.widget.LinearLayout>(R.id.dotsLayout).childCount)
            val hero = page(main, 0)
            assertEquals("Alpha", hero.findViewById<TextView>(R.id.hero_title).text.toString())
            assertEquals("Cultura", hero.findViewById<TextView>(R.id.category).text.toString())
            Fixtures.waitFor { "/hero.png" in hits }
            assertTrue("/hero.png" in hits)
            hero.findViewById<View>(R.id.home_play_btn).performClick()
            Fixtures.idle()
            val play = started(main)
            assertEquals(PlayerActivity::class.java.name, play.component?.className)
            // Alpha's first season by order_number is 6, whose desc order puts New (11) before Old
            // (10), so play starts episode 11.
            assertEquals("11", play.getParcelableExtra<EpisodeModel>("EpisodeModel")!!.self_id)
            hero.findViewById<View>(R.id.more_details).performClick()
            Fixtures.idle()
            val (detail, id) = shown(main)
            assertTrue(detail is DetailFragment && detail.requireArguments().getParcelable<Parcelable>("model") is ProgramModel)
            // More details opens DetailFragment with programme 1 as its ProgramModel.
            assertEquals("1", id)
        } finally {
            server.stop(0)
        }
    }

    // Season and episode posters; My list state read back, removed and added; DRM play and list need login.
    @Test
    fun heroMyListAndDrmLogin() {
        Fixtures.start(data(""""m": {"type": "main", "order_number": 1, "list": [{"collection": "programs", "collection_id": 1}, {"collection": "seasons", "collection_id": 6}, {"collection": "episodes", "collection_id": 13}]}"""))
        val uid = Fixtures.signIn()
        // Season 6 is already in My list, so its button starts selected.
        FirestoreData.load("""{"users": {"$uid": {"__collections": {"my_list": {"seasons_6": {"collection": "seasons", "collection_id": "6"}}}}}}""")
        val main = Fixtures.main()
        Fixtures.idle(3)
        val (program, season, episode) = (0..2).map { page(main, it) }
        assertEquals("Alpha 1", season.findViewById<TextView>(R.id.hero_title).text.toString())
        assertEquals("Locked", episode.findViewById<TextView>(R.id.hero_title).text.toString())
        val seasonList = season.findViewById<View>(R.id.add_to_list)
        assertTrue(seasonList.isSelected)
        seasonList.performClick()
        Fixtures.idle()
        // Removing both deselects the button and deletes the document.
        assertFalse(seasonList.isSelected || exists("users/$uid/my_list/seasons_6"))
        program.findViewById<View>(R.id.add_to_list).performClick()
        Fixtures.idle()
        assertTrue(program.findViewById<View>(R.id.add_to_list).isSelected && exists("users/$uid/my_list/programs_1"))
        season.findViewById<View>(R.id.home_play_btn).performClick()
        Fixtures.idle()
        // The season poster plays the first episode of its desc order, 11.
        assertEquals("11", started(main).getParcelableExtra<EpisodeModel>("EpisodeModel")!!.self_id)
        episode.findViewById<View>(R.id.home_play_btn).performClick()
        // An episode poster plays itself; the drm-active episode 13 starts because the user is
        // signed in.
        assertEquals("13", started(main).getParcelableExtra<EpisodeModel>("EpisodeModel")!!.self_id)
        // After sign-out, drm play and My list both lead to LoginActivity.
        FirebaseAuth.getInstance().signOut()
        episode.findViewById<View>(R.id.home_play_btn).performClick()
        assertEquals(LoginActivity::class.java.name, started(main).component?.className)
        program.findViewById<View>(R.id.add_to_list).performClick()
        assertEquals(LoginActivity::class.java.name, started(main).component?.className)
        // Play, then Home is left before the season's episode is found: nothing starts.
        season.findViewById<View>(R.id.home_play_btn).performClick()
        Fixtures.show(main, Fragment())
        // Drains every started intent until null and checks that none is a PlayerActivity.
        assertNull(generateSequence { started(main) }.firstOrNull { it.component?.className == PlayerActivity::class.java.name })
    }

    // Row posters open DetailFragment or PodcastItemFragment by model and podcast flag; the banner opens its target.
    @Test
    fun rowTapsOpenPages() {
        Fixtures.start(data("""
            "a": {"type": "custom", "order_number": 1, "title": "Programmi", "style": "", "list": [{"collection": "programs", "collection_id": 1}, {"collection": "programs", "collection_id": 3}]},
            "b": {"type": "custom", "order_number": 2, "title": "Altri", "style": "", "list": [{"collection": "seasons", "collection_id": 6}, {"collection": "episodes", "collection_id": 14}, {"collection": "episodes", "collection_id": 10}]},
            "c": {"type": "banner", "order_number": 3, "link": {"collection": "programs", "collection_id": 2}, "image_mobile": {"md": {"url": "file:///none/banner.png"}}}"""))
        val main = Fixtures.main()
        Fixtures.idle(3)
        val rows = rows(main)
        // Two posters, three posters and the banner card: six taps in all.
        val taps = items(rows[0]) + items(rows[1]) + items(rows[2]).single().findViewById<View>(R.id.cardView)
        // Programme 3 and episode 14 are podcasts and open PodcastItemFragment; every other model
        // opens DetailFragment.
        val expected = listOf(
            Triple(DetailFragment::class.java, ProgramModel::class.java, "1"),
            Triple(PodcastItemFragment::class.java, ProgramModel::class.java, "3"),
            Triple(DetailFragment::class.java, SeasonModel::class.java, "6"),
            Triple(PodcastItemFragment::class.java, EpisodeModel::class.java, "14"),
            Triple(DetailFragment::class.java, EpisodeModel::class.java, "10"),
            Triple(DetailFragment::class.java, ProgramModel::class.java, "2"))
        assertEquals(expected.size, taps.size)
        for ((view, want) in taps.zip(expected)) {
            view.performClick()
            Fixtures.idle()
            val (fragment, id) = shown(main)
            assertTrue(want.first.isInstance(fragment))
            assertTrue(want.second.isInstance(fragment!!.requireArguments().getParcelable<Parcelable>("model")))
            assertEquals(want.third, id)
        }
    }

    // A recycled row shows its new item only: a banner row becomes a poster, and a read for its
    // earlier item that answers late is dropped; a banner tap answered in the background opens on return.
    @Test
    fun recycledRowsAndBackgroundTap() {
        Fixtures.start(data("""
            "c": {"type": "banner", "order_number": 1, "link": {"collection": "programs", "collection_id": 2}, "image_mobile": {"md": {"url": "file:///none/banner.png"}}}"""))
        // The controller is kept so the activity can later be paused, stopped and resumed.
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val main = controller.get()
        Fixtures.idle(3)
        // Drives the row adapter directly: a banner item, programme 1, and programme 99, which has
        // no document.
        val adapter = HomeDataAdapter(main, listOf(
            HomeSinglePoster("programs", 2, "file:///none/banner.png"),
            HomeSinglePoster("programs", 1),
            HomeSinglePoster("programs", 99)), "")
        val row = adapter.createViewHolder(android.widget.FrameLayout(main), 0)
        adapter.bindViewHolder(row, 0)
        Fixtures.idle()
        // Rebinding the same holder to item 1 mimics recycling, and the banner card must then be
        // hidden.
        adapter.bindViewHolder(row, 1)
        Fixtures.idle()
        assertEquals(View.GONE, row.itemView.findViewById<View>(R.id.cardView).visibility)
        assertEquals(View.VISIBLE, row.itemView.findViewById<View>(R.id.item_title).visibility)
        assertEquals("Alpha", row.itemView.findViewById<TextView>(R.id.item_title).text.toString())
        val fresh = adapter.createViewHolder(android.widget.FrameLayout(main), 0)
        adapter.bindViewHolder(fresh, 1)
        // Rebinding before idling lets the read for programme 1 answer after the holder moved to
        // 99. That late answer is dropped, so the title stays empty.
        adapter.bindViewHolder(fresh, 2)
        Fixtures.idle()
        assertEquals("", fresh.itemView.findViewById<TextView>(R.id.item_title).text.toString())
        fresh.itemView.performClick()
        Fixtures.idle()
        // Tapping the poster for the missing programme opens nothing, and Home stays shown.
        assertTrue(shown(main).first is HomeFragment)

        items(rows(main).single()).single().findViewById<View>(R.id.cardView).performClick()
        // The banner read answers while the activity is stopped; the page opens only after start
        // and resume.
        controller.pause().stop()
        Fixtures.idle()
        controller.start().resume()
        Fixtures.idle()
        val (page, id) = shown(main)
        assertTrue(page is DetailFragment)
        assertEquals("2", id)
    }
}

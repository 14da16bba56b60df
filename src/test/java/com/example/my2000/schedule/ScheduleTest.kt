/*
 * Checks the TV guide and radio schedule screens against data built relative to today, so the
 * tests hold on any run date. at writes a timestamp for a day offset and local time in the system
 * zone. guide fills live 1's palimpsest_items, and radio fills live 2's palimpsest_template with
 * one item per lowercase English weekday name. The fragments are reached either through the
 * Palinsesto menu in MainActivity or directly through newInstance(position), where position 1 is
 * today. rows lays a RecyclerView out so its rows can be read and tapped.
 */
package com.example.my2000.schedule

import android.os.Parcelable
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.example.my2000.Adapters.ScheduleRadioAdapter
import com.example.my2000.Fixtures
import com.example.my2000.Home.DetailFragment
import com.example.my2000.MainActivity
import com.example.my2000.Podcast.PodcastFragment
import com.example.my2000.Podcast.PodcastItemFragment
import com.example.my2000.R
import com.example.my2000.Schedule.GuidaTvFragment
import com.example.my2000.Schedule.ScheduleFragment
import com.example.my2000.Schedule.ScheduleRadioFragment
import com.example.my2000.models.ImageSize
import com.example.my2000.models.ImageUrls
import com.example.my2000.models.ProgramModel
import com.example.my2000.models.ScheduleRadioItemModel
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNotSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.text.SimpleDateFormat
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneId
import java.util.Base64
import java.util.Date
import java.util.Locale
import java.util.TimeZone

@RunWith(RobolectricTestRunner::class)
class ScheduleTest {
    /**
     * A date d days from today; negative values are in the past.
     */
    private fun day(d: Long) = LocalDate.now().plusDays(d)
    /**
     * The local date and time are converted through the default zone, so at(d) is local midnight
     * of that day, written as an ISO Instant.
     */
    private fun at(d: Long, h: Int = 0, m: Int = 0, s: Int = 0) =
        """{"__timestamp":"${day(d).atTime(h, m, s).atZone(ZoneId.systemDefault()).toInstant()}"}"""
    /**
     * end defaults to start, and a null program leaves out program_id.
     */
    private fun item(title: String, start: String, end: String = start, program: Int? = 7) =
        """{"title":"$title","start_at":$start,"end_at":$end${if (program != null) ",\"program_id\":$program" else ""}}"""
    /**
     * Items are keyed "0", "1" and so on in argument order under live 1, and program 7 is titled
     * Rosario.
     */
    private fun guide(vararg items: String) = """{"programs":{"7":{"title":"Rosario"}},
        "lives":{"1":{"__collections":{"palimpsest_items":{${items.mapIndexed { i, s -> "\"$i\":$s" }.joinToString(",")}}}}}}"""
    /**
     * The full weekday name in the given locale: English lowercase for template keys, Italian for
     * tab labels.
     */
    private fun weekday(d: Long, locale: Locale) =
        SimpleDateFormat("EEEE", locale).format(Date.from(day(d).atTime(12, 0).atZone(ZoneId.systemDefault()).toInstant()))
    /**
     * Each day gets the item of its weekday key, whose title is that key, so a shown row tells
     * which template was read.
     */
    private fun radio(days: List<Long>) = """{"programs":{"7":{"title":"Rosario","podcast":true}},
        "lives":{"2":{"__collections":{"palimpsest_template":{${days.joinToString(",") { d ->
        val name = weekday(d, Locale.ENGLISH).lowercase(Locale.ENGLISH)
        "\"$name\":{\"__collections\":{\"items\":{\"1\":{\"title\":\"$name\",\"start_at\":\"00:00:00\",\"end_at\":\"00:00:00\",\"program_id\":7}}}}"
    }}}}}}}"""

    private fun rows(rv: RecyclerView): List<View> {
        val max = View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY)
        rv.measure(max, max)
        rv.layout(0, 0, 20000, 20000)
        return (0 until rv.childCount).map { rv.getChildAt(it) }
    }
    private fun titles(f: Fragment) = rows(f.requireView().findViewById(R.id.guideRec)).map { it.findViewById<TextView>(R.id.schedule_Title).text.toString() }
    private fun page(main: MainActivity) = main.supportFragmentManager.findFragmentById(R.id.main_content)!!
    private fun tabs(t: TabLayout) = (0 until t.tabCount).map { t.getTabAt(it)!!.text.toString() }
    private fun opened(main: MainActivity) = page(main).requireArguments().getParcelable<Parcelable>("model") as ProgramModel

    // Palinsesto tab shows the seven day tabs on Oggi with today's items; a tap opens the program.
    @Test
    fun tvGuide() {
        // The "Ieri" item is at noon yesterday and must not appear on today's list.
        Fixtures.start(guide(item("Rosario", at(0, 0)), item("Ieri", at(-1, 12))))
        val main = Fixtures.main()
        main.findViewById<View>(R.id.main_menu_palinsesto).performClick()
        Fixtures.idle()
        val schedule = page(main) as ScheduleFragment
        val tabs = main.findViewById<TabLayout>(R.id.tab_layout)
        // Seven tabs: Ieri, Oggi, Domani, then the Italian weekday names for days +2 to +5; Oggi
        // at index 1 is selected.
        assertEquals(listOf("Ieri", "Oggi", "Domani") + (2L..5L).map { weekday(it, Locale("it", "IT")) }, tabs(tabs))
        assertEquals(1, tabs.selectedTabPosition)
        // The guide child whose arg_position is 1, which is today.
        val today = schedule.childFragmentManager.fragments.first { it is GuidaTvFragment && it.requireArguments().getInt("arg_position") == 1 }
        assertEquals(listOf("Rosario"), titles(today))
        rows(today.requireView().findViewById(R.id.guideRec))[0].findViewById<View>(R.id.parent).performClick()
        Fixtures.idle()
        assertEquals(DetailFragment::class.java, page(main).javaClass)
        // A tap on the program 7 row opens DetailFragment with that program.
        assertEquals("7", opened(main).self_id)
    }

    // Rule: each guide position lists the items starting in [its midnight, next midnight).
    @Test
    fun guideDayRanges() {
        // These are boundary items: yesterday's and today's midnight and 23:59:59, tomorrow's
        // midnight, noon of day +5, and two items just outside the range at midnight of day +6 and
        // 23:59:59 of day -2.
        Fixtures.start(guide(item("y0", at(-1)), item("y1", at(-1, 23, 59, 59)), item("t0", at(0)), item("t1", at(0, 23, 59, 59)),
            item("d0", at(1)), item("f", at(5, 12)), item("x", at(6)), item("b", at(-2, 23, 59, 59))))
        val main = Fixtures.main()
        // Positions 0 to 6 cover days -1 to +5, so days +2 to +4 are empty, and x and b appear on
        // no position.
        val expected = listOf(listOf("y0", "y1"), listOf("t0", "t1"), listOf("d0"), listOf(), listOf(), listOf(), listOf("f"))
        assertEquals(expected, (0..6).map { titles(Fixtures.show(main, GuidaTvFragment.newInstance(it))) })
    }

    // Guide taps: a row airing now opens Dirette; a past row without program shows a toast.
    @Test
    fun guideLiveAndMissingProgram() {
        // Live runs from today's midnight to tomorrow's, so it airs now; Nessuno starts and ends
        // at tomorrow's midnight and has no program_id.
        Fixtures.start(guide(item("Live", at(0), at(1)), item("Nessuno", at(1, 0), program = null)))
        val main = Fixtures.main()
        val live = rows(Fixtures.show(main, GuidaTvFragment.newInstance(1)).requireView().findViewById(R.id.guideRec))[0]
        // Only a row airing now shows textLive, and tapping it switches to the Dirette tab.
        assertEquals(View.VISIBLE, live.findViewById<View>(R.id.textLive).visibility)
        live.findViewById<View>(R.id.parent).performClick()
        Fixtures.idle()
        assertEquals("DIRETTE", main.findViewById<TextView>(R.id.toolbar_title).text.toString())
        // Position 2 is tomorrow; tapping the row with no program gives only a toast.
        rows(Fixtures.show(main, GuidaTvFragment.newInstance(2)).requireView().findViewById(R.id.guideRec))[0].findViewById<View>(R.id.parent).performClick()
        Fixtures.idle()
        assertEquals("Nessun dato trovato", ShadowToast.getTextOfLatestToast())
    }

    // Palinsesto → Radio shows today's weekday template; a tap opens the podcast page.
    @Test
    fun radioSchedule() {
        // Only the templates of yesterday, today and tomorrow exist.
        Fixtures.start(radio(listOf(-1, 0, 1)))
        val main = Fixtures.main()
        main.findViewById<View>(R.id.main_menu_palinsesto).performClick()
        Fixtures.idle()
        // The tv_radio control switches from the TV guide layout to the radio one.
        main.findViewById<View>(R.id.tv_radio).performClick()
        Fixtures.idle()
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.radio_layout).visibility)
        assertEquals(View.GONE, main.findViewById<View>(R.id.guide_tv_layout).visibility)
        val tabs = main.findViewById<TabLayout>(R.id.radio_tab_layout)
        assertEquals(listOf("Ieri", "Oggi", "Domani") + (2L..5L).map { weekday(it, Locale("it", "IT")) }, tabs(tabs))
        val schedule = page(main) as ScheduleFragment
        val today = schedule.childFragmentManager.fragments.first { it is ScheduleRadioFragment && it.requireArguments().getInt("arg_position") == 1 }
        // Today's radio tab shows the template keyed by today's English weekday.
        assertEquals(listOf(weekday(0, Locale.ENGLISH).lowercase(Locale.ENGLISH)), titles(today))
        rows(today.requireView().findViewById(R.id.guideRec))[0].findViewById<View>(R.id.parent).performClick()
        Fixtures.idle()
        assertEquals(PodcastItemFragment::class.java, page(main).javaClass)
        // A tap opens the podcast page of program 7, read by title.
        assertEquals("Rosario", opened(main).title)
    }

    // Rule: radio position p reads the template of the weekday today + (p - 1).
    @Test
    fun radioWeekdayTemplate() {
        Fixtures.start(radio((-1L..5L).toList()))
        val main = Fixtures.main()
        // Position p reads day p - 1; for example, position 0 shows yesterday's weekday name.
        assertEquals((-1L..5L).map { listOf(weekday(it, Locale.ENGLISH).lowercase(Locale.ENGLISH)) },
            (0..6).map { titles(Fixtures.show(main, ScheduleRadioFragment.newInstance(it))) })
    }

    // Leaving the radio schedule before a tapped program is read opens nothing and does not crash.
    @Test
    fun radioLeaveBeforeProgramRead() {
        Fixtures.start(radio(listOf(0)))
        val main = Fixtures.main()
        val today = Fixtures.show(main, ScheduleRadioFragment.newInstance(1))
        // The tap is followed at once by a menu change, with no idle, so the program lookup is
        // still pending when the podcast tab replaces the page.
        rows(today.requireView().findViewById(R.id.guideRec))[0].findViewById<View>(R.id.parent).performClick()
        main.findViewById<View>(R.id.main_menu_podcast).performClick()
        // Commits the navigation before idle lets the pending lookup finish.
        main.supportFragmentManager.executePendingTransactions()
        Fixtures.idle()
        assertEquals(PodcastFragment::class.java, page(main).javaClass)
    }

    // Radio rows: the live one holds the local time now, also on summer time; a row without image drops the last picture.
    @Test
    fun radioLiveRowAndImage() {
        // The default zone is JVM-wide, so it is saved here and restored in finally.
        val saved = TimeZone.getDefault()
        // Whichever keeps summer time today, so its offset differs from that of 1 January 1970.
        TimeZone.setDefault(listOf("Europe/Rome", "Australia/Sydney").map { TimeZone.getTimeZone(it) }
            .first { it.getOffset(System.currentTimeMillis()) != it.getOffset(0) })
        try {
            Fixtures.start()
            val main = Fixtures.main()
            val png = File(main.cacheDir, "radio.png").apply { writeBytes(Base64.getDecoder().decode(
                "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==")) }
            // Twenty-five boundaries, from "00:00:00" to "23:00:00" and then "23:59:59"; item i
            // runs from hours[i] to hours[i + 1].
            val hours = (0..23).map { "%02d:00:00".format(it) } + "23:59:59"
            // Only item 0 has an image, a file URL to the PNG written in the cache directory.
            val adapter = ScheduleRadioAdapter(main, (0..23).map { ScheduleRadioItemModel(title = "$it", start_at = hours[it], end_at = hours[it + 1],
                image = if (it == 0) ImageUrls(sm = ImageSize("file://${png.path}")) else null) })
            // One holder is rebound for every position, as a recycled RecyclerView row would be.
            val holder = adapter.onCreateViewHolder(FrameLayout(main), 0)
            val hour = LocalTime.now().hour
            // Exactly one position shows live, the current local hour; for example, at 14:30 only
            // item 14 (14:00:00 to 15:00:00) does.
            assertEquals(listOf(hour), (0..23).filter { adapter.onBindViewHolder(holder, it); holder.liveText.visibility == View.VISIBLE })
            adapter.onBindViewHolder(holder, 0)
            // The image loads asynchronously, so the test waits for a drawable.
            Fixtures.waitFor { holder.scheduleImage.drawable != null }
            val picture = holder.scheduleImage.drawable
            assertNotNull(picture)
            adapter.onBindViewHolder(holder, 1)
            // Rebinding a row that has no image must replace the old picture; assertNotSame
            // accepts either a placeholder or null.
            assertNotSame(picture, holder.scheduleImage.drawable)
        } finally {
            TimeZone.setDefault(saved)
        }
    }
}

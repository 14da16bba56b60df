/*
 * A Robolectric test of the all-programmes screen, reached from the drawer. The store holds eleven
 * dated programmes in two categories, one podcast and one empty category. Rows are built by
 * calling the adapter's create and bind for every position rather than through layout, so each
 * category row's own inner list can be read the same way. A second part replaces a fresh screen at
 * once and checks that the three lists of its abandoned view never get an adapter.
 */
package com.example.my2000.tuttiprogrammi

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.example.my2000.Fixtures
import com.example.my2000.R
import com.google.android.material.navigation.NavigationView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TuttiProgrammiTest {
    /**
     * Programme i is titled p01 to p11, is in category 1 when i is 1 or 2 and in category 2
     * otherwise, and is dated 1 January of 2010+i. So a higher i is newer: p11 is 2021 and p01 is
     * 2011.
     */
    private fun program(i: Int) =
        """"$i":{"title":"p${"%02d".format(i)}","podcast":false,"category_id":${if (i <= 2) 1 else 2},"published_date":{"__timestamp":"${2010 + i}-01-01T10:00:00Z"}}"""
    /**
     * Category 3 has no programmes. Programme 20 is a podcast dated 2009, older than every other
     * programme.
     */
    private val data = """{"categories":{"1":{"title":"Notizie"},"2":{"title":"Cultura"},"3":{"title":"Vuota"}},
        "programs":{${(1..11).joinToString(",") { program(it) }},
          "20":{"title":"Pod","podcast":true,"category_id":1,"published_date":{"__timestamp":"2009-01-01T10:00:00Z"}}}}"""

    private fun rows(rv: RecyclerView): List<View> {
        val a = rv.adapter!!
        return (0 until a.itemCount).map { a.createViewHolder(rv, a.getItemViewType(it)).also { h -> a.bindViewHolder(h, it) }.itemView }.also { Fixtures.idle() }
    }
    private fun titles(rv: RecyclerView) = rows(rv).map { it.findViewById<TextView>(R.id.item_title).text.toString() }

    // Drawer → Tutti i programmi shows the ten newest and ten oldest programmes and one row per non-empty category.
    @Test
    fun allProgrammes() {
        Fixtures.start(data)
        val main = Fixtures.main()
        main.findViewById<NavigationView>(R.id.navigation_drawer).getHeaderView(0).findViewById<View>(R.id.nav_home_episode_btn).performClick()
        Fixtures.idle()
        assertEquals("TUTTI I PROGRAMMI", main.findViewById<TextView>(R.id.toolbar_title).text.toString())
        assertEquals((11 downTo 2).map { "p%02d".format(it) }, titles(main.findViewById(R.id.newContent)))
        // The oldest ten run ascending from p01 to p10. Pod, dated 2009, is absent from both
        // lists, so these lists leave podcasts out.
        assertEquals((1..10).map { "p%02d".format(it) }, titles(main.findViewById(R.id.oldContent)))
        val categories = rows(main.findViewById(R.id.list)).map {
            it.findViewById<TextView>(R.id.rowTitle).text.toString() to titles(it.findViewById(R.id.rowContent))
        }
        // Vuota gets no row. Notizie ends with Pod after p02 and p01, so category rows include
        // podcasts and run newest first; Cultura holds p11 down to p03.
        assertEquals(listOf("Notizie" to listOf("p02", "p01", "Pod"), "Cultura" to (11 downTo 3).map { "p%02d".format(it) }), categories)

        // A page opened over it before its reads answer: they leave the old view alone.
        val page = TuttiProgrammiFragment()
        main.supportFragmentManager.beginTransaction().replace(R.id.main_content, page).commitNow()
        val old = listOf(R.id.newContent, R.id.oldContent, R.id.list).map { page.requireView().findViewById<RecyclerView>(it) }
        // The blank fragment goes on the back stack and executePendingTransactions applies it now.
        // Only after that does idle let the first screen's reads answer.
        main.supportFragmentManager.beginTransaction().replace(R.id.main_content, Fragment()).addToBackStack(null).commit()
        main.supportFragmentManager.executePendingTransactions()
        Fixtures.idle()
        // None of the three lists of the replaced view is given an adapter by those late answers.
        assertEquals(listOf(null, null, null), old.map { it.adapter })
    }
}

/*
 * Robolectric tests of the search screen. Each test loads a small JSON store through Fixtures and
 * opens search from the navigation drawer header. It then clicks rows or types into the field, and
 * checks the toolbar and list texts and which fragment fills main_content. Rows are read by
 * forcing one very large measure and layout on a RecyclerView, so that every row becomes a child
 * at once. Fixtures.idle() follows each click, before the asserts.
 */
package com.example.my2000.search

import android.os.Parcelable
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.example.my2000.Fixtures
import com.example.my2000.Home.DetailFragment
import com.example.my2000.MainActivity
import com.example.my2000.Podcast.PodcastItemFragment
import com.example.my2000.R
import com.example.my2000.Search.SearchListFragment
import com.example.my2000.models.ProgramModel
import com.google.android.material.navigation.NavigationView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SearchTest {
    /**
     * Two categories and three programmes. Programmes 10 and 11 are in Cultura and 12 in Notizie,
     * and only 11 is a podcast, so a tap can be told apart by the page it opens.
     */
    private val data = """{"categories":{"1":{"title":"Notizie"},"2":{"title":"Cultura"}},
        "programs":{"10":{"title":"Arte e fede","category_title":"Cultura"},"11":{"title":"Voci dell'arte","podcast":true,"category_title":"Cultura"},
          "12":{"title":"Telegiornale","category_title":"Notizie"}}}"""

    /**
     * The list is measured and laid out at 20000 px square so it binds all its rows. With a
     * screen-sized box only the visible rows would be children, and later rows would be missing
     * from the result.
     */
    private fun rows(rv: RecyclerView): List<View> {
        val max = View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY)
        rv.measure(max, max)
        rv.layout(0, 0, 20000, 20000)
        return (0 until rv.childCount).map { rv.getChildAt(it) }
    }
    /**
     * Gives the text of the item view in each row of the list, in child order after layout.
     */
    private fun texts(main: MainActivity, list: Int, item: Int) = rows(main.findViewById(list)).map { it.findViewById<TextView>(item).text.toString() }
    /**
     * The fragment now in main_content. The !! throws if that container is empty.
     */
    private fun page(main: MainActivity) = main.supportFragmentManager.findFragmentById(R.id.main_content)!!
    private fun search(): MainActivity {
        Fixtures.start(data)
        val main = Fixtures.main()
        main.findViewById<NavigationView>(R.id.navigation_drawer).getHeaderView(0).findViewById<View>(R.id.nav_search_btn).performClick()
        Fixtures.idle()
        return main
    }

    // Drawer → Cerca shows category shortcuts; a shortcut lists that category's programmes; a tap opens the page.
    @Test
    fun shortcutListsCategory() {
        val main = search()
        assertEquals("Cerca", main.findViewById<TextView>(R.id.toolbar_title).text.toString())
        // The shortcuts follow the category order of data: Notizie, then Cultura.
        assertEquals(listOf("Notizie", "Cultura"), texts(main, R.id.recyclerView, R.id.name))
        // Row 1 is Cultura.
        rows(main.findViewById(R.id.recyclerView))[1].findViewById<View>(R.id.item).performClick()
        Fixtures.idle()
        assertEquals(SearchListFragment::class.java, page(main).javaClass)
        assertEquals("Cultura", main.findViewById<TextView>(R.id.title).text.toString())
        // Only the two Cultura programmes are listed; Telegiornale is in Notizie.
        assertEquals(listOf("Arte e fede", "Voci dell'arte"), texts(main, R.id.recyclerView, R.id.item_title))
        rows(main.findViewById(R.id.recyclerView))[0].findViewById<View>(R.id.parent).performClick()
        Fixtures.idle()
        assertEquals(DetailFragment::class.java, page(main).javaClass)
        // Row 0, Arte e fede, has id 10. The detail page receives it as a ProgramModel under the
        // argument key model.
        assertEquals("10", (page(main).requireArguments().getParcelable<Parcelable>("model") as ProgramModel).self_id)
    }

    // Typed text lists programmes whose title contains it, any case; none or blank hides results; a tap opens the page.
    @Test
    fun typedTextListsMatches() {
        val main = search()
        val field = main.findViewById<EditText>(R.id.et_search)
        field.setText("xyz")
        // No title contains xyz, so the list is empty and the suggestions heading is hidden.
        assertEquals(listOf<String>(), texts(main, R.id.suggestion_list_recycler, R.id.item_title))
        assertEquals(View.GONE, main.findViewById<View>(R.id.suggestions_text).visibility)
        // The leading space must be dropped before matching. " arte" occurs in "Voci dell'arte",
        // but "Arte e fede" begins with the word. Both rows appear only if the query is trimmed
        // and case is ignored.
        field.setText(" ARTE")
        assertEquals(listOf("Arte e fede", "Voci dell'arte"), texts(main, R.id.suggestion_list_recycler, R.id.item_title))
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.suggestions_text).visibility)
        // Row 1 is Voci dell'arte, the podcast, so the tap opens a podcast page rather than the
        // detail page.
        rows(main.findViewById(R.id.suggestion_list_recycler))[1].findViewById<View>(R.id.parent).performClick()
        Fixtures.idle()
        assertEquals(PodcastItemFragment::class.java, page(main).javaClass)
    }
}

/*
 * Drives the news detail fragment and the news list adapter under Robolectric and checks what they
 * render and report. The detail test starts a local HTTP server that records each requested path
 * and answers every request with the png bytes. It then builds a NewsModel whose image URLs point
 * at that server and shows the fragment through Fixtures. It polls until the image view holds a
 * drawable and clicks both share buttons to read the chooser intents they start. The list test
 * binds two items in a RecyclerView, then checks the second row's texts and the listener callback.
 */
package com.example.my2000.news

import android.app.Activity
import android.content.Intent
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.example.my2000.Adapters.NewsAdapter
import com.example.my2000.Fixtures
import com.example.my2000.News.NewsItemDetailFragment
import com.example.my2000.R
import com.example.my2000.models.Image
import com.example.my2000.models.ImageSize
import com.example.my2000.models.NewsModel
import com.google.firebase.Timestamp
import com.sun.net.httpserver.HttpServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.net.InetSocketAddress
import java.time.Instant
import java.util.Base64
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class NewsTest {
    /**
     * Body sent for every request to the detail test's server, whatever path was asked for.
     */
    private val png = Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==")

    /**
     * The image argument is a URL prefix that is put before "/lg.png" and "/sm.png"; the list test
     * passes none because its rows are checked only for texts.
     */
    private fun news(title: String, image: String = "") = NewsModel(
        description = "<p>Testo <b>forte</b></p>", title = title, newsCategoryTitle = "Chiesa",
        publishedDate = Timestamp(Date.from(Instant.parse("2026-12-01T10:00:00Z"))),
        image = Image(lg = ImageSize("$image/lg.png"), sm = ImageSize("$image/sm.png")))

    // The detail page shows category, title, date, text and the lg image, and both buttons share title and text.
    @Test
    fun detailShowsNewsAndShares() {
        // Guarded by synchronized on every access because the server handler appends from its own
        // thread while the test reads from the main thread.
        val paths = ArrayList<String>()
        // Port 0 lets the OS pick a free port, which is read back from server.address.port when
        // the image URLs are built.
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { ex ->
            synchronized(paths) { paths.add(ex.requestURI.path) }
            // Declares the exact body length, so the client reads a fixed-length response.
            ex.sendResponseHeaders(200, png.size.toLong())
            ex.responseBody.use { it.write(png) }
        }
        server.start()
        try {
            Fixtures.start()
            val main = Fixtures.main()
            // requireView returns the fragment's root view after Fixtures.show, and every later
            // lookup searches it.
            val page = Fixtures.show(main, NewsItemDetailFragment.newInstance(news("Titolo", "http://127.0.0.1:${server.address.port}"))).requireView()
            fun text(id: Int) = page.findViewById<TextView>(id).text.toString()
            assertEquals("Chiesa", text(R.id.newsCategory))
            assertEquals("Titolo", text(R.id.news_title))
            assertEquals("01 dicembre 2026", text(R.id.news_publish_date))
            // The markup is stripped from the text, and trim drops the line breaks that a
            // paragraph leaves around it.
            assertEquals("Testo forte", text(R.id.newsdescription).trim())
            val image = page.findViewById<ImageView>(R.id.newsImage)
            // The image loads asynchronously, so the loop waits up to 10 s of real time, sleeping
            // 20 ms and idling the main looper on each pass so the result can be delivered.
            val end = System.currentTimeMillis() + 10_000
            while (image.drawable == null && System.currentTimeMillis() < end) {
                Thread.sleep(20)
                Fixtures.idle()
            }
            assertNotNull(image.drawable)
            // Exactly one request for "/lg.png" shows that the detail page asks only for the large
            // variant and never for sm.
            assertEquals(listOf("/lg.png"), synchronized(paths) { paths.toList() })

            for (id in listOf(R.id.facebookShare, R.id.twitterShare)) {
                page.findViewById<android.view.View>(id).performClick()
                // nextStartedActivity removes each started intent as it is read, so every pass of
                // the loop sees the chooser from its own click.
                val chooser = shadowOf(main).nextStartedActivity
                assertEquals(Intent.ACTION_CHOOSER, chooser.action)
                val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
                assertEquals(Intent.ACTION_SEND, share.action)
                // Both buttons must share the title, a blank line, then the description exactly as
                // displayed.
                assertEquals("Titolo\n\n" + text(R.id.newsdescription), share.getStringExtra(Intent.EXTRA_TEXT))
            }
        } finally {
            // Runs even when an assertion fails, so the port is released; stop(0) waits for no
            // open exchanges.
            server.stop(0)
        }
    }

    // News rows show category, title and date, and a tap reports that row's item.
    @Test
    fun rowsReportTappedItem() {
        val items = listOf(news("Prima"), news("Seconda"))
        val tapped = ArrayList<NewsModel>()
        // A bare Activity is enough to host the RecyclerView and inflate the adapter's rows.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val list = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity) }
        list.adapter = NewsAdapter(activity, items).apply {
            setNewsItemClickListener(object : NewsAdapter.OnNewsItemClickListener {
                override fun onNewsClick(newsItem: NewsModel) { tapped.add(newsItem) }
            })
        }
        activity.setContentView(list)
        Fixtures.idle(1)
        // Child 1 is the second laid-out row, which is bound to items[1].
        val row = list.getChildAt(1)
        assertEquals("Seconda", row.findViewById<TextView>(R.id.item_news_title).text.toString())
        assertEquals("Chiesa", row.findViewById<TextView>(R.id.item_news_category).text.toString())
        assertEquals("01 dicembre 2026", row.findViewById<TextView>(R.id.item_news_publish_date).text.toString())
        row.performClick()
        // assertSame checks that the listener gets the very object from the list, and single fails
        // if there were no taps or more than one.
        assertSame(items[1], tapped.single())
    }
}

/*
 * Robolectric tests for MyFirebaseMessagingService and for how MainActivity routes the intent of
 * the notification the service posts. push() feeds the service a RemoteMessage whose data holds
 * the routing keys and, optionally, the notification keys. It returns the intent saved in the
 * posted notification's content PendingIntent, or null when nothing was posted. MainActivity is
 * then started with that intent in four ways: fresh, through onNewIntent, after recreate, and
 * across a background trip. Each time the test checks the fragment in main_content and the name it
 * shows.
 */
package com.example.my2000.messaging

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.example.my2000.Fixtures
import com.example.my2000.Home.DetailFragment
import com.example.my2000.Home.HomeFragment
import com.example.my2000.Live.LiveFragment
import com.example.my2000.MainActivity
import com.example.my2000.MyFirebaseMessagingService
import com.example.my2000.Podcast.PodcastItemFragment
import com.example.my2000.R
import com.example.my2000.Schedule.ScheduleFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.firestore.FirestoreData
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MessagingTest {
    /**
     * A getter, so each call fetches the notification service of the current application.
     */
    private val manager get() = RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    /**
     * Clears earlier notifications so getNotification(0) can only be this message's. The gcm.n
     * keys give the RemoteMessage a notification part with this title and body; without them the
     * message is data-only.
     */
    private fun push(data: Map<String, String>, notification: Boolean = true): Intent? {
        manager.cancelAll()
        val shown = if (notification) mapOf("gcm.n.e" to "1", "gcm.n.title" to "Nuovo", "gcm.n.body" to "Guarda ora") else mapOf()
        Robolectric.setupService(MyFirebaseMessagingService::class.java)
            .onMessageReceived(RemoteMessage.Builder("1@fcm.googleapis.com").setData(data + shown).build())
        val posted = shadowOf(manager).getNotification(0) ?: return null
        assertEquals("Nuovo", shadowOf(posted).contentTitle)
        // savedIntent is the intent wrapped in the PendingIntent, so starting MainActivity with it
        // behaves like a tap.
        return shadowOf(posted.contentIntent).savedIntent
    }

    /**
     * Builds and resumes MainActivity with the intent, then drains pending reads so the routed
     * page is in place.
     */
    private fun open(intent: Intent): MainActivity =
        Robolectric.buildActivity(MainActivity::class.java, intent).setup().get().also { Fixtures.idle() }

    private fun page(main: MainActivity) = main.supportFragmentManager.findFragmentById(R.id.main_content)!!

    /**
     * Text of the name view in the current page; every page type checked here has one.
     */
    private fun name(main: MainActivity) = page(main).requireView().findViewById<TextView>(R.id.name).text.toString()

    /**
     * Episode 5 and season 2 both belong to program 1, which is a podcast.
     */
    private val data = """{"episodes": {"5": {"title": "Puntata cinque", "program_id": 1, "season_id": 2}},
        "seasons": {"2": {"title": "Stagione due", "program_id": 1}},
        "programs": {"1": {"title": "Radio mattino", "podcast": true}}}"""

    // An episode push posts a notification carrying episode_id; MainActivity opens that episode's page.
    @Test
    fun episodePushOpensItsPage() {
        Fixtures.start(data)
        val intent = push(mapOf("type" to "episode", "episode_id" to "5"))!!
        assertEquals(MainActivity::class.java.name, intent.component!!.className)
        assertEquals("5", intent.getStringExtra("episode_id"))
        val main = open(intent)
        assertTrue(page(main) is DetailFragment)
        assertEquals("Puntata cinque", name(main))

        // Tapped while MainActivity is already open on Home: the intent arrives through onNewIntent.
        val running = Robolectric.buildActivity(MainActivity::class.java).setup().also { Fixtures.idle() }
        assertTrue(page(running.get()) is HomeFragment)
        running.newIntent(intent).also { Fixtures.idle() }
        assertTrue(page(running.get()) is DetailFragment)
        assertEquals("Puntata cinque", name(running.get()))
        // A live push delivered through onNewIntent switches both the page and the bottom bar's
        // selected item.
        running.newIntent(push(mapOf("type" to "live"))!!).also { Fixtures.idle() }
        assertTrue(page(running.get()) is LiveFragment)
        assertEquals(R.id.main_menu_dirette, running.get().findViewById<BottomNavigationView>(R.id.main_navigation).selectedItemId)

        // Recreated, as on rotation: the shown tab stays, and the pushed page is not pushed again.
        running.get().findViewById<View>(R.id.main_menu_palinsesto).performClick()
        running.recreate().also { Fixtures.idle() }
        assertTrue(page(running.get()) is ScheduleFragment)
        assertEquals("PALINSESTO", running.get().findViewById<TextView>(R.id.toolbar_title).text.toString())
        val episode = push(mapOf("type" to "episode", "episode_id" to "5"))!!
        // Built from an episode intent and then recreated, the activity still has exactly one
        // back-stack entry, so the intent is not acted on twice.
        val rotated = Robolectric.buildActivity(MainActivity::class.java, episode).setup().also { Fixtures.idle() }
        rotated.recreate().also { Fixtures.idle() }
        assertTrue(page(rotated.get()) is DetailFragment)
        assertEquals(1, rotated.get().supportFragmentManager.backStackEntryCount)

        // The page's read answers once the app is in the background: it shows on return.
        val background = Robolectric.buildActivity(MainActivity::class.java, episode).create().start().resume()
        background.pause().stop().also { Fixtures.idle() }
        background.start().resume().also { Fixtures.idle() }
        assertEquals("Puntata cinque", name(background.get()))

        // Offline, the read fails: the spinner goes and Home stays.
        FirestoreData.offline = true
        val offline = open(episode)
        assertEquals(View.GONE, offline.findViewById<View>(R.id.progress_bar_loading).visibility)
        assertTrue(page(offline) is HomeFragment)
    }

    // Rule: live opens Dirette; season and program forward their own id and open their page; data-only posts nothing.
    @Test
    fun otherTypes() {
        Fixtures.start(data)
        // onNewToken with a sample token must not throw before any push.
        Robolectric.setupService(MyFirebaseMessagingService::class.java).onNewToken("token")
        val live = push(mapOf("type" to "live"))!!
        assertEquals("live", live.getStringExtra("type"))
        val liveMain = open(live)
        assertTrue(page(liveMain) is LiveFragment)
        assertEquals("DIRETTE", liveMain.findViewById<TextView>(R.id.toolbar_title).text.toString())

        // program_id is sent with the season but is not copied into the intent; only season_id
        // travels.
        val season = push(mapOf("type" to "season", "season_id" to "2", "program_id" to "1"))!!
        assertFalse(season.hasExtra("program_id"))
        val seasonMain = open(season)
        assertTrue(page(seasonMain) is DetailFragment)
        assertEquals("Stagione due", name(seasonMain))

        val program = push(mapOf("type" to "program", "program_id" to "1"))!!
        val programMain = open(program)
        assertTrue(page(programMain) is PodcastItemFragment)
        assertEquals("Radio mattino", name(programMain))

        // Without the gcm.n keys nothing is posted, so push returns null.
        assertNull(push(mapOf("type" to "live"), notification = false))
    }
}

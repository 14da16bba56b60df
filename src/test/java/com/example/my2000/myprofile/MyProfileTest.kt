/*
 * Robolectric tests for the My2000 tab. The signed-in test seeds the user's my_list subcollection
 * in FirestoreData and writes a download folder, with episode_details.json and a video file, under
 * the app's external Downloads directory. It then checks the rows of both lists, that tapping a
 * download plays the local file, and that delete removes the folder and its row. The signed-out
 * test checks that the tab sends the user to LoginActivity and lists nothing.
 */
package com.example.my2000.myprofile

import android.os.Environment
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.example.my2000.Fixtures
import com.example.my2000.MainActivity
import com.example.my2000.R
import com.example.my2000.login.LoginActivity
import com.example.my2000.player.PlayerActivity
import com.google.firebase.firestore.FirestoreData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class MyProfileTest {
    /**
     * Selects the tab and idles one step so both lists get bound.
     */
    private fun my2000(main: MainActivity) {
        main.findViewById<View>(R.id.main_menu_my2000).performClick()
        Fixtures.idle(1)
    }

    /**
     * Reads one text view from each row currently laid out. Rows off screen are not children, so
     * this suits only short lists.
     */
    private fun rows(main: MainActivity, id: Int, text: Int): List<String> {
        val list = main.findViewById<RecyclerView>(id)
        return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(text).text.toString() }
    }

    // Signed in, My2000 lists my_list programmes then seasons, and the downloads with play and delete.
    @Test
    fun signedInListsMyListAndDownloads() {
        Fixtures.start("""{"programs": {"1": {"title": "Arte e fede"}}, "seasons": {"2": {"title": "Viaggi 1"}}}""")
        val uid = Fixtures.signIn()
        // my_list holds season 2, program 1 and news 3, and there is no news document. The
        // expected rows put the program first even though the season was added later, and leave
        // the news entry out.
        FirestoreData.load("""{"users": {"$uid": {"__collections": {"my_list": {
            "seasons_2": {"collection": "seasons", "collection_id": "2", "added_date": {"__timestamp": "2026-12-02T10:00:00Z"}},
            "programs_1": {"collection": "programs", "collection_id": "1", "added_date": {"__timestamp": "2026-12-01T10:00:00Z"}},
            "news_3": {"collection": "news", "collection_id": "3", "added_date": {"__timestamp": "2026-12-03T10:00:00Z"}}}}}}}""")
        val main = Fixtures.main()
        // Created before the tab opens, so the first listing finds this folder.
        val folder = File(main.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "TV2000/Episode_7").apply { mkdirs() }
        // name and duration feed the row texts; duration "45" is shown as "45 m".
        File(folder, "episode_details.json").writeText(
            """{"name": "Puntata sette", "imageUrl": "", "videoUrl": "http://h/7.m3u8", "duration": "45", "downloaded": "complete", "downloadId": 3}""")
        // The file whose absolute path PlayerActivity must receive as the link extra.
        val video = File(folder, "episode_video.abcd").apply { writeText("x") }

        // Drops intents from startup so the next check sees only what opening the tab starts;
        // signed in, nothing should start.
        shadowOf(main).clearNextStartedActivities()
        my2000(main)
        assertNull(shadowOf(main).nextStartedActivity)
        assertEquals(listOf("Arte e fede", "Viaggi 1"), rows(main, R.id.myListRec, R.id.item_title))
        assertEquals(listOf("Puntata sette"), rows(main, R.id.Purchase_rec, R.id.movie_title))
        assertEquals(listOf("45 m"), rows(main, R.id.Purchase_rec, R.id.duration))

        val row = main.findViewById<RecyclerView>(R.id.Purchase_rec).getChildAt(0)
        row.performClick()
        val play = shadowOf(main).nextStartedActivity
        assertEquals(PlayerActivity::class.java.name, play.component!!.className)
        assertEquals(video.absolutePath, play.getStringExtra("link"))

        // Delete is followed by an idle step so both the folder removal and the list refresh are
        // observed.
        row.findViewById<View>(R.id.delete_icon).performClick()
        Fixtures.idle(1)
        assertFalse(folder.exists())
        assertEquals(listOf<String>(), rows(main, R.id.Purchase_rec, R.id.movie_title))
    }

    // Rule: signed out, the My2000 tab opens the login screen and lists nothing.
    @Test
    fun signedOutOpensLogin() {
        Fixtures.start()
        val main = Fixtures.main()
        my2000(main)
        assertEquals(LoginActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        // The list view exists but was given no rows.
        assertEquals(0, main.findViewById<RecyclerView>(R.id.myListRec).childCount)
    }
}

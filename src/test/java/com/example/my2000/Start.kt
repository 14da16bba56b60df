/*
 * Drives the app's start path end to end and prints what appears, without asserting anything. It
 * builds the splash, fires its video completion by hand, and then builds MainActivity from the
 * very intent the splash started, so MainActivity receives the same extras it would on a device.
 * After three seconds of looper time, it prints the toolbar title, the selected bottom tab, and
 * each secondRow row's title with the visible texts of its items.
 */
package com.example.my2000

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.VideoView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.FirebaseApp
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The app's start under Robolectric, its host here (README):
 * `mvn -q test -Dtest=Start -Dfirestore.data=stubs/data/firestore.json`.
 * Launches SplashActivity, lets the splash video complete, and prints what MainActivity shows.
 */
@RunWith(RobolectricTestRunner::class)
class Start {
    @Test
    fun main() {
        // On a device FirebaseInitProvider does this; Robolectric creates providers only on demand.
        FirebaseApp.initializeApp(RuntimeEnvironment.getApplication())
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // Robolectric plays no video, so the completion listener is called directly; the splash's
        // listener receives null for the MediaPlayer.
        shadowOf(splash.findViewById<VideoView>(R.id.videoView)).onCompletionListener.onCompletion(null)
        // Reading the intent here consumes it from the shadow, so it is read only once and kept in
        // next.
        val next = shadowOf(splash).nextStartedActivity
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        // Running three seconds of looper time lets work posted with delays of up to three seconds
        // run before any view is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))

        println("Splash finished: ${splash.isFinishing}; started ${next.component?.className}")
        println("Toolbar title: '${main.findViewById<TextView>(R.id.toolbar_title).text}'")
        val bar = main.findViewById<BottomNavigationView>(R.id.main_navigation)
        println("Bottom bar: ${bar.menu.findItem(bar.selectedItemId).title} selected")
        val rows = main.findViewById<RecyclerView>(R.id.secondRow)
        // childCount counts only the rows currently attached, so rows outside the RecyclerView's
        // bounds are not printed.
        for (i in 0 until rows.childCount) {
            val row = rows.getChildAt(i)
            val title = row.findViewById<TextView>(R.id.rowTitle).text
            val items = row.findViewById<RecyclerView>(R.id.rowContent)
            println("Row '$title': " + (0 until items.childCount).joinToString(" | ") { texts(items.getChildAt(it)) })
        }
    }

    /**
     * Walks the view tree depth-first. A visible TextView gives its text, and a group joins its
     * non-empty parts with " / ", so an item with a title and a subtitle prints "Title /
     * Subtitle". A hidden TextView yields an empty string and is dropped, but a hidden ViewGroup
     * is still walked.
     */
    private fun texts(v: View): String = when (v) {
        is TextView -> if (v.visibility == View.VISIBLE) v.text.toString() else ""
        is ViewGroup -> (0 until v.childCount).map { texts(v.getChildAt(it)) }.filter { it.isNotEmpty() }.joinToString(" / ")
        else -> ""
    }
}

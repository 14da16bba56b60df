package com.example.my2000

import android.os.Looper
import androidx.fragment.app.Fragment
import com.google.firebase.FirebaseApp
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirestoreData
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** What the host does before the app runs, and the data the stand-ins serve, for each test. */
object Fixtures {
    private var accounts = 0

    /** A fresh FirebaseApp, a Firestore stand-in holding only [json], online with no failing reads, and nobody signed in. */
    fun start(json: String = "{}") {
        FirebaseApp.clearInstancesForTest()
        FirebaseApp.initializeApp(RuntimeEnvironment.getApplication())
        FirestoreData.clear()
        FirestoreData.offline = false
        FirestoreData.failing = setOf()
        FirestoreData.load(json)
        FirebaseAuth.getInstance().signOut()
    }

    /** Runs what the stand-ins and the app have posted to the main looper. */
    fun idle(seconds: Long = 0) {
        if (seconds > 0) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))
        else shadowOf(Looper.getMainLooper()).idle()
    }

    /** Idles the main looper until [done], for up to 5 s, while Glide or a filter works on its own threads. */
    fun waitFor(done: () -> Boolean) {
        for (i in 0 until 250) { if (done()) return; Thread.sleep(20); idle() }
    }

    /** Registers a new account through the auth stand-in; it stays signed in. Returns its uid. */
    fun signIn(): String {
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("user${++accounts}@example.com", "secret1")
        idle()
        return FirebaseAuth.getInstance().currentUser!!.uid
    }

    /** MainActivity as the splash starts it, on its Home tab. */
    fun main(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get().also { idle() }

    /** Shows [fragment] in MainActivity's content area, as the app's own page changes do. */
    fun show(main: MainActivity, fragment: Fragment): Fragment {
        main.supportFragmentManager.beginTransaction().replace(R.id.main_content, fragment).commitNow()
        idle()
        return fragment
    }
}

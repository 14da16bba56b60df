/*
 * Tests MainActivity's drawer account entries, signed in and signed out. The helpers click a view
 * by id and idle the looper, read the toolbar title, and pop the next started intent. The
 * signed-in test walks the account page, the drawer links, the close button and the logout dialog
 * as one sequence. The order matters: logout comes last because it signs the user out and finishes
 * MainActivity, which every earlier step needs.
 */
package com.example.my2000.account

import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.example.my2000.Fixtures
import com.example.my2000.Home.Account.AccountFragment
import com.example.my2000.MainActivity
import com.example.my2000.R
import com.example.my2000.login.LoginActivity
import com.example.my2000.myprofile.MyProfileFragment
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.UserProfileChangeRequest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AccountTest {
    /**
     * Idles after the click so fragment transactions and posted work finish before the caller
     * asserts.
     */
    private fun click(main: MainActivity, id: Int) {
        main.findViewById<android.view.View>(id).performClick()
        Fixtures.idle()
    }

    private fun title(main: MainActivity) = main.findViewById<TextView>(R.id.toolbar_title).text.toString()

    /**
     * Pops the intent, so each started activity can be read only once; a call with no new start
     * returns null.
     */
    private fun started(main: MainActivity): Intent = shadowOf(main).nextStartedActivity

    // Signed in, the header says Logout, opens the account page, links, tabs, close and the logout dialog.
    @Test
    fun signedInDrawerAndAccount() {
        Fixtures.start()
        Fixtures.signIn()
        val user = FirebaseAuth.getInstance().currentUser!!
        // The display name is set before Fixtures.main, so the account page opened later can show
        // it.
        user.updateProfile(UserProfileChangeRequest.Builder().setDisplayName("Anna Rossi").build())
        Fixtures.idle()
        val main = Fixtures.main()
        assertEquals("Logout", main.findViewById<TextView>(R.id.text_login).text.toString())

        click(main, R.id.accounts)
        // The account page is placed in fullscreen_container, not main_content, and its back
        // button removes it again.
        val account = main.supportFragmentManager.findFragmentById(R.id.fullscreen_container) as AccountFragment
        assertEquals(user.email, account.requireView().findViewById<EditText>(R.id.email_field).text.toString())
        assertEquals("Anna Rossi", account.requireView().findViewById<EditText>(R.id.name_field).text.toString())
        account.requireView().findViewById<android.view.View>(R.id.deleteAccount).performClick()
        // The delete entry starts an intent whose data is this URL.
        assertEquals("https://www.streaming.example", started(main).dataString)
        account.requireView().findViewById<android.view.View>(R.id.ic_back).performClick()
        Fixtures.idle()
        assertNull(main.supportFragmentManager.findFragmentById(R.id.fullscreen_container))

        click(main, R.id.textprivacy)
        assertEquals(main.privacyUrl, started(main).dataString)
        click(main, R.id.nav_myprofile_btn)
        assertEquals("My2000", title(main))
        assertTrue(main.supportFragmentManager.findFragmentById(R.id.main_content) is MyProfileFragment)
        click(main, R.id.nav_podcast_btn)
        assertEquals("PODCAST", title(main))

        val drawer = main.findViewById<DrawerLayout>(R.id.drawer_layout)
        // Opened without animation, so the drawer is open at once; the close does animate, hence
        // the loop below.
        drawer.openDrawer(GravityCompat.START, false)
        click(main, R.id.nav_close_btn)
        // computeScroll advances the drawer's scroller, and each 16 ms idle lets one frame pass.
        // That gives 100 × 16 ms = 1.6 s in all for the close animation to finish.
        repeat(100) {
            drawer.computeScroll()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
        }
        assertFalse(drawer.isOpen)

        click(main, R.id.logout_btn)
        var dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("STAI USCENDO DALL'APP", dialog.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString())
        // Cancelling the first dialog must leave the user signed in; the second dialog is then
        // confirmed.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        Fixtures.idle()
        assertNotNull(FirebaseAuth.getInstance().currentUser)
        click(main, R.id.logout_btn)
        dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        Fixtures.idle()
        assertNull(FirebaseAuth.getInstance().currentUser)
        // A confirmed logout both starts LoginActivity and finishes MainActivity.
        assertEquals(LoginActivity::class.java.name, started(main).component!!.className)
        assertTrue(main.isFinishing)
    }

    // Rule: signed out, the header says Login and logout, account and profile each open the login screen.
    @Test
    fun signedOutHeaderOpensLogin() {
        Fixtures.start()
        val main = Fixtures.main()
        assertEquals("Login", main.findViewById<TextView>(R.id.text_login).text.toString())
        // started pops one intent per click, so each of the three clicks must start LoginActivity
        // on its own.
        for (id in listOf(R.id.logout_btn, R.id.accounts, R.id.nav_myprofile_btn)) {
            click(main, id)
            assertEquals(LoginActivity::class.java.name, started(main).component!!.className)
        }
        // Neither an account page nor a dialog appeared, so signed out, these clicks only redirect
        // to login.
        assertNull(main.supportFragmentManager.findFragmentById(R.id.fullscreen_container))
        assertNull(ShadowDialog.getLatestDialog())
    }
}

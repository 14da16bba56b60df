/*
 * Robolectric tests for LoginActivity's sign-in and registration forms, run against FirebaseAuth.
 * Each test fills fields and taps a button through click(). It then reads the newest snackbar text
 * from the window's view tree, the current user, or the activity the screen started. click() and
 * the @After hook pace the main looper so each snackbar is gone before the next is queued;
 * otherwise later messages can be lost. Setting FirestoreData.offline makes both forms report the
 * network error.
 */
package com.example.my2000.login

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.AutoCompleteTextView
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import com.example.my2000.Fixtures
import com.example.my2000.MainActivity
import com.example.my2000.R
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirestoreData
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LoginTest {
    /**
     * Looked up through getInstance() on every use rather than held in a field.
     */
    private val auth get() = FirebaseAuth.getInstance()

    /**
     * Builds and resumes a fresh LoginActivity, then drains pending work so its first layout and
     * reads are done.
     */
    private fun open(): Activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get().also { Fixtures.idle() }

    private fun type(a: Activity, id: Int, text: String) = a.findViewById<EditText>(id).setText(text)

    private fun click(a: Activity, id: Int, then: () -> Unit = {}) {
        // Let the previous snackbar go first: a snackbar queued behind another is held only weakly by
        // Material's SnackbarManager, and a garbage collection drops it. On SDK 29+ a LENGTH_SHORT
        // snackbar stays 2.75 s, and with its animations it is gone about 3.3 s after its tap.
        Fixtures.idle(3)
        a.findViewById<View>(id).performClick()
        then()
        // Lets the new snackbar show.
        Fixtures.idle(1)
    }

    // SnackbarManager outlives the test but its timeout does not, so the last snackbar must go
    // before the end, or the next test's first one is queued behind it.
    @After
    fun letLastSnackbarGo() = Fixtures.idle(4)

    /**
     * Walks the decor view depth-first and collects every view with Material's snackbar_text id.
     * It returns the text of the last one found, or null when no snackbar is attached. Because
     * click() waits for earlier snackbars to leave, normally only the newest remains.
     */
    private fun snack(a: Activity): String? {
        val texts = ArrayList<TextView>()
        fun walk(v: View) {
            if (v.id == com.google.android.material.R.id.snackbar_text) texts.add(v as TextView)
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(a.window.decorView)
        return texts.lastOrNull()?.text?.toString()
    }

    /**
     * Fills the email into name_field and the password, taps login, and returns the snackbar text
     * that the answer left.
     */
    private fun login(a: Activity, email: String, password: String): String? {
        type(a, R.id.name_field, email)
        type(a, R.id.password_field, password)
        click(a, R.id.login_btn)
        return snack(a)
    }

    /**
     * f must hold five values, in the order of the five field ids, or an index error is thrown.
     * date fills day and month while the year is always 1990, so date = "" leaves the birth date
     * incomplete. Passing false to setText sets the dropdown text without filtering or opening its
     * suggestions. then runs right after the tap, before the snackbar is given time to show.
     */
    private fun register(a: Activity, vararg f: String, date: String = "1", privacy: Boolean = true, then: () -> Unit = {}): String? {
        listOf(R.id.name_field, R.id.cognome_field, R.id.email_field, R.id.password_field, R.id.confirm_password_field)
            .forEachIndexed { i, id -> type(a, id, f[i]) }
        listOf(R.id.autoCompleteDay, R.id.autoCompleteMonth, R.id.autoCompleteYear)
            .forEach { a.findViewById<AutoCompleteTextView>(it).setText(if (it == R.id.autoCompleteYear) "1990" else date, false) }
        a.findViewById<CheckBox>(R.id.privacy_check).isChecked = privacy
        click(a, R.id.registration_btn, then)
        return snack(a)
    }

    /**
     * The screen must both start MainActivity and finish itself. If no activity was started, the
     * component access fails instead.
     */
    private fun assertBackToMain(a: Activity) {
        assertEquals(MainActivity::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)
        assertTrue(a.isFinishing)
    }

    // Registration, then sign-in, each through the auth stand-in, returns to MainActivity.
    @Test
    fun registerThenSignIn() {
        Fixtures.start()
        val reg = open()
        // The registration form is reached from this button on the same activity.
        click(reg, R.id.register_account_btn)
        register(reg, "Anna", "Rossi", "anna@example.com", "secret1", "secret1")
        assertEquals("anna@example.com", auth.currentUser!!.email)
        assertEquals("Anna Rossi", auth.currentUser!!.displayName)
        assertBackToMain(reg)

        // Signing out makes the second open show the login form.
        auth.signOut()
        val a = open()
        type(a, R.id.name_field, "anna@example.com")
        type(a, R.id.password_field, "secret1")
        click(a, R.id.login_btn)
        assertEquals("anna@example.com", auth.currentUser!!.email)
        assertBackToMain(a)
    }

    // Leaving registration while the account is made does not crash; the account still gets its name.
    @Test
    fun registerThenLeave() {
        Fixtures.start()
        val a = open()
        click(a, R.id.register_account_btn)
        // Back is pressed right after the registration tap, while the account is still being
        // created.
        register(a, "Anna", "Rossi", "leave@example.com", "secret1", "secret1") { a.onBackPressed() }
        assertEquals("Anna Rossi", auth.currentUser!!.displayName)
        // Finding login_btn shows that back returned to the login form inside the same activity.
        assertNotNull(a.findViewById<View>(R.id.login_btn))
        assertNull(shadowOf(a).nextStartedActivity)
    }

    // Rule: sign-in field checks in order, then the unknown-email and wrong-password errors.
    @Test
    fun signInChecksAndErrors() {
        Fixtures.start()
        // A known account is created directly and then signed out, so the wrong-password case has
        // a real email to hit.
        auth.createUserWithEmailAndPassword("known@example.com", "right1")
        Fixtures.idle()
        auth.signOut()
        val a = open()
        // Each case breaks one rule and keeps the other field valid where it can, all on the same
        // activity.
        assertEquals("Email necessaria", login(a, "", "x"))
        assertEquals("Formato email non valido", login(a, "nope", "x"))
        assertEquals("Password necessaria", login(a, "a@example.com", ""))
        assertEquals("Nessun utente associato a questo identificativo. L'account potrebbe essere dato cancellato",
            login(a, "nobody@example.com", "x"))
        assertEquals("La password non è valida oppure l'utente non ha una password", login(a, "known@example.com", "wrong"))
        // Offline, even the right password fails with the network error, and no user stays signed
        // in.
        FirestoreData.offline = true
        assertEquals("Errore di rete: qualcosa è andato storto", login(a, "known@example.com", "right1"))
        assertNull(auth.currentUser)
        assertNull(shadowOf(a).nextStartedActivity)
    }

    // Rule: registration field checks in order, then the email-taken error.
    @Test
    fun registerChecksAndErrors() {
        Fixtures.start()
        auth.createUserWithEmailAndPassword("taken@example.com", "right1")
        Fixtures.idle()
        auth.signOut()
        val a = open()
        click(a, R.id.register_account_btn)
        // Each case leaves exactly one thing wrong. The one-letter password p passes every local
        // check reached here.
        assertEquals("Nome necessario", register(a, "", "R", "b@example.com", "p", "p"))
        assertEquals("Cognome necessario", register(a, "A", "", "b@example.com", "p", "p"))
        // An empty email gets the format error, because this form has no separate empty-email
        // message.
        assertEquals("Formato email non valido", register(a, "A", "R", "", "p", "p"))
        assertEquals("Password necessaria", register(a, "A", "R", "b@example.com", "", "p"))
        assertEquals("Conferma della password necessaria", register(a, "A", "R", "b@example.com", "p", ""))
        assertEquals("La due password non coincidono", register(a, "A", "R", "b@example.com", "p", "q"))
        // date = "" blanks day and month but keeps the year.
        assertEquals("La data di nascita è necessaria", register(a, "A", "R", "b@example.com", "p", "p", date = ""))
        assertEquals("Si prega di accettare la Privacy Policy", register(a, "A", "R", "b@example.com", "p", "p", privacy = false))
        assertEquals("Questo indirizzo email è già in uso da un altro account", register(a, "A", "R", "taken@example.com", "p", "p"))
        // Offline, a fresh email fails with the network error and no account is signed in.
        FirestoreData.offline = true
        assertEquals("Errore di rete: qualcosa è andato storto", register(a, "A", "R", "new@example.com", "p", "p"))
        assertNull(auth.currentUser)
        assertNull(shadowOf(a).nextStartedActivity)
    }
}

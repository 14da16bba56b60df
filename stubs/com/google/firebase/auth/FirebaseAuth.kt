// Stand-in for com.google.firebase:firebase-auth (not served): email/password accounts kept in
// memory for the life of the process. Tests sign in through the same calls as the app and sign
// out with signOut().
package com.google.firebase.auth

import com.google.android.gms.tasks.Task
import com.google.firebase.firestore.completeLater
import java.util.UUID

class FirebaseAuth private constructor() {
    private val passwords = mutableMapOf<String, String>()
    private val users = mutableMapOf<String, FirebaseUser>()

    var currentUser: FirebaseUser? = null
        private set

    /**
     * Any email and password are accepted, even empty or short ones, unlike Firebase Auth, which
     * rejects malformed emails and passwords under six characters.
     */
    fun createUserWithEmailAndPassword(email: String, password: String): Task<AuthResult> = completeLater {
        if (email in users) throw FirebaseAuthException("ERROR_EMAIL_ALREADY_IN_USE",
            "The email address is already in use by another account.")
        val user = FirebaseUser(UUID.randomUUID().toString().replace("-", "").take(28), email)
        users[email] = user
        passwords[email] = password
        currentUser = user
        AuthResult(user)
    }

    fun signInWithEmailAndPassword(email: String, password: String): Task<AuthResult> = completeLater {
        val user = users[email] ?: throw FirebaseAuthException("ERROR_USER_NOT_FOUND",
            "There is no user record corresponding to this identifier. The user may have been deleted.")
        if (passwords[email] != password) throw FirebaseAuthException("ERROR_WRONG_PASSWORD",
            "The password is invalid or the user does not have a password.")
        currentUser = user
        AuthResult(user)
    }

    fun signOut() {
        currentUser = null
    }

    companion object {
        private val instance = FirebaseAuth()

        @JvmStatic
        fun getInstance() = instance
    }
}

// Stand-in for com.google.firebase:firebase-auth (not served): an account of the in-memory auth.
package com.google.firebase.auth

import com.google.android.gms.tasks.Task
import com.google.firebase.firestore.completeLater

class FirebaseUser internal constructor(val uid: String, val email: String?) {
    var displayName: String? = null
        private set

    fun updateProfile(request: UserProfileChangeRequest): Task<Void?> = completeLater {
        displayName = request.displayName
        null
    }
}

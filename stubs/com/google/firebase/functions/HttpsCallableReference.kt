// Stand-in for com.google.firebase:firebase-functions (not served): a callable by name.
package com.google.firebase.functions

import com.google.android.gms.tasks.Task
import com.google.firebase.firestore.completeLater

class HttpsCallableReference internal constructor(
    private val functions: FirebaseFunctions,
    private val name: String
) {

    fun call(): Task<HttpsCallableResult> = call(null)

    /**
     * Result comes from functions.run, not an HTTPS request as in Firebase.
     */
    fun call(data: Any?): Task<HttpsCallableResult> =
        completeLater { HttpsCallableResult(functions.run(name, data)) }
}

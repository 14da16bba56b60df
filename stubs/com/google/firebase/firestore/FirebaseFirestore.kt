// Stand-in for com.google.firebase:firebase-firestore (not served): entry point to the in-memory
// store in FirestoreData.
package com.google.firebase.firestore

import android.os.Handler
import android.os.Looper
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.FirebaseNetworkException

class FirebaseFirestore private constructor() {

    fun collection(collectionPath: String) = CollectionReference(collectionPath)

    companion object {
        private val instance = FirebaseFirestore()

        @JvmStatic
        fun getInstance() = instance
    }
}

/**
 * Runs block later on the main thread, as the SDKs answer, and completes the task with its result
 * or with the exception it throws; offline, with a network error. Used by the Auth and Functions
 * stand-ins too.
 */
internal fun <T> completeLater(block: () -> T): Task<T> {
    val source = TaskCompletionSource<T>()
    Handler(Looper.getMainLooper()).post {
        try {
            if (FirestoreData.offline) throw FirebaseNetworkException("A network error has occurred.")
            source.setResult(block())
        } catch (e: Exception) {
            source.setException(e)
        }
    }
    return source.task
}

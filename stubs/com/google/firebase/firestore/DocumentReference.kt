// Stand-in for com.google.firebase:firebase-firestore (not served): a document of the in-memory
// store, also stored as a field value ({"__ref": "programs/1"} in the data file).
package com.google.firebase.firestore

import com.google.android.gms.tasks.Task
import com.google.firebase.FirebaseNetworkException

class DocumentReference internal constructor(val path: String) {
    val id: String get() = path.substringAfterLast('/')

    fun collection(collectionPath: String) = CollectionReference("$path/$collectionPath")

    fun get(): Task<DocumentSnapshot> = completeLater {
        if (path in FirestoreData.failing) throw FirebaseNetworkException("A network error has occurred.")
        DocumentSnapshot(this, FirestoreData.document(path))
    }

    override fun equals(other: Any?) = other is DocumentReference && other.path == path

    override fun hashCode() = path.hashCode()
}

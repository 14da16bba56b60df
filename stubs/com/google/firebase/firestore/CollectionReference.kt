// Stand-in for com.google.firebase:firebase-firestore (not served): a collection of the
// in-memory store.
package com.google.firebase.firestore

class CollectionReference internal constructor(path: String) : Query(path) {

    fun document(documentPath: String) = DocumentReference("$path/$documentPath")
}

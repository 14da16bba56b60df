// Stand-in for com.google.firebase:firebase-firestore (not served): the documents a query found.
package com.google.firebase.firestore

class QuerySnapshot internal constructor(private val results: List<QueryDocumentSnapshot>) :
    Iterable<QueryDocumentSnapshot> {

    val documents: List<DocumentSnapshot> get() = results

    fun size() = results.size

    override fun iterator() = results.iterator()
}

// Stand-in for com.google.firebase:firebase-firestore (not served): the documents of the
// in-memory store, keyed by path ("programs/1", "users/u1/my_list/programs_1").
//
// At first use it loads the JSON file named by -Dfirestore.data (no or empty property: empty
// store). Form: {"collection": {"docId": {"field": value, ...,
//   "__collections": {"subcollection": {"docId": {...}}}}}}
// Whole numbers become Long, decimals Double; a timestamp is {"__timestamp": "2026-12-01T10:00:00Z"},
// a document reference {"__ref": "programs/1"}; any other object is a map.
// Tests: FirestoreData.load(json) adds documents of that form, FirestoreData.clear() empties it;
// while FirestoreData.offline is true every call of the stand-ins fails as with no network, and a
// read of a document whose path is in FirestoreData.failing fails alone in the same way.
package com.google.firebase.firestore

import com.google.firebase.Timestamp
import java.io.File
import java.time.Instant
import java.util.Date
import java.util.TreeMap
import org.json.JSONArray
import org.json.JSONObject

object FirestoreData {
    private val documents = TreeMap<String, Map<String, Any?>>()

    @JvmStatic
    var offline = false

    @JvmStatic
    var failing = setOf<String>()

    init {
        val file = System.getProperty("firestore.data")
        if (!file.isNullOrEmpty()) load(File(file).readText())
    }

    @JvmStatic
    fun load(json: String) = addCollections("", JSONObject(json))

    @JvmStatic
    fun clear() = documents.clear()

    internal fun document(path: String) = documents[path]

    internal fun collection(path: String) =
        documents.filterKeys { it.substringBeforeLast('/') == path }.toList()

    internal fun set(path: String, data: Map<String, Any?>) {
        documents[path] = data
    }

    internal fun delete(path: String) {
        documents.remove(path)
    }

    private fun addCollections(parent: String, collections: JSONObject) {
        for (name in collections.keys()) {
            val docs = collections.getJSONObject(name)
            for (id in docs.keys()) {
                val path = "$parent$name/$id"
                val fields = docs.getJSONObject(id)
                documents[path] = fields.keys().asSequence().filter { it != "__collections" }
                    .associateWith { value(fields.get(it)) }
                fields.optJSONObject("__collections")?.let { addCollections("$path/", it) }
            }
        }
    }

    private fun value(v: Any?): Any? = when (v) {
        JSONObject.NULL -> null
        is Int -> v.toLong()
        is Long -> v
        is Number -> v.toDouble()
        is JSONArray -> (0 until v.length()).map { value(v.get(it)) }
        is JSONObject -> when {
            v.has("__timestamp") -> Timestamp(Date.from(Instant.parse(v.getString("__timestamp"))))
            v.has("__ref") -> DocumentReference(v.getString("__ref"))
            else -> v.keys().asSequence().associateWith { value(v.get(it)) }
        }
        else -> v
    }
}

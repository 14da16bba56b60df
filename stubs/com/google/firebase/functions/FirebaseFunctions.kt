// Stand-in for com.google.firebase:firebase-functions (not served): the callables' server code,
// run here on the Firestore stand-in for the signed-in user.
package com.google.firebase.functions

import com.google.firebase.Timestamp
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirestoreData
import java.util.UUID

class FirebaseFunctions private constructor() {

    fun getHttpsCallable(name: String) = HttpsCallableReference(this, name)

    /** What the callable name does with data; runs on the main thread. */
    internal fun run(name: String, data: Any?): Any? {
        if (name == "generateVideoToken") return mapOf("token" to UUID.randomUUID().toString())
        // Failures here are plain Exceptions with the code in the message, whereas the real SDK
        // fails a call with a FirebaseFunctionsException.
        val uid = FirebaseAuth.getInstance().currentUser?.uid ?: throw Exception("UNAUTHENTICATED")
        val args = data as Map<*, *>
        val list = when (name) {
            "addToMyList", "removeToMyList" -> "my_list"
            "addToMyFavourites", "removeToMyFavourites" -> "my_favourites"
            "updateWatchedList" -> {
                FirestoreData.set("users/$uid/watched_list/${args["programId"]}", mapOf(
                    "most_recent_action" to mapOf(
                        "episode_id" to (args["episodeId"] as Number?)?.toLong(),
                        "season_id" to (args["seasonId"] as Number?)?.toLong(),
                        "time" to (args["episodeTime"] as Number?)?.toDouble(),
                        "totalTime" to (args["episodeTotalTime"] as Number?)?.toDouble(),
                        "complete" to args["episodeComplete"]
                    ),
                    "most_recent_action_date" to Timestamp.now()
                ))
                return null
            }
            else -> throw Exception("NOT_FOUND: $name")
        }
        val collection = args["entityCollection"].toString()
        val id = args["entityId"].toString()
        val path = "users/$uid/$list/${collection}_$id"
        if (name.startsWith("add")) {
            FirestoreData.set(path, mapOf("collection" to collection, "collection_id" to id, "added_date" to Timestamp.now()))
        } else {
            FirestoreData.delete(path)
        }
        return null
    }

    companion object {
        private val instance = FirebaseFunctions()

        /**
         * The region is ignored and one instance serves all regions, unlike the real SDK.
         */
        @JvmStatic
        fun getInstance(region: String) = instance
    }
}

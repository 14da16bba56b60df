// Stand-in for com.google.firebase:firebase-firestore (not served): a query over one collection
// of the in-memory store. Like Firestore, numbers compare by value whatever their type, ranges
// match only values of the same type, orderBy leaves out documents without the field, and the
// order is by document id when none is given (by the range field when there is one).
package com.google.firebase.firestore

import com.google.android.gms.tasks.Task
import com.google.firebase.Timestamp

open class Query internal constructor(
    internal val path: String,
    private val filters: List<(Map<String, Any?>) -> Boolean> = listOf(),
    private val orders: List<Pair<String, Direction>> = listOf(),
    private val max: Long = -1
) {
    enum class Direction { ASCENDING, DESCENDING }

    /** Adds a test of field's value; a range also orders by field when no order is set. */
    private fun where(field: String, range: Boolean, test: (Any?) -> Boolean) = Query(path,
        filters + { data -> test(valueAt(data, field)) },
        if (range && orders.isEmpty()) listOf(field to Direction.ASCENDING) else orders, max)

    fun whereEqualTo(field: String, value: Any?) = where(field, false) { same(it, value) }

    fun whereGreaterThanOrEqualTo(field: String, value: Any) =
        where(field, true) { sameType(it, value) && compare(it, value) >= 0 }

    fun whereLessThan(field: String, value: Any) =
        where(field, true) { sameType(it, value) && compare(it, value) < 0 }

    fun orderBy(field: String, direction: Direction) =
        Query(path, filters + { data -> valueAt(data, field) != null }, orders + (field to direction), max)

    fun limit(limit: Long) = Query(path, filters, orders, limit)

    fun get(): Task<QuerySnapshot> = completeLater {
        val docs = FirestoreData.collection(path).filter { (_, data) -> filters.all { it(data) } }
        val last = orders.lastOrNull()?.second ?: Direction.ASCENDING
        val sorted = docs.sortedWith { a, b ->
            var c = 0
            for ((field, direction) in orders) {
                c = compare(valueAt(a.second, field), valueAt(b.second, field))
                if (direction == Direction.DESCENDING) c = -c
                if (c != 0) break
            }
            if (c != 0) c else if (last == Direction.DESCENDING) b.first.compareTo(a.first) else a.first.compareTo(b.first)
        }
        val taken = if (max >= 0) sorted.take(max.toInt()) else sorted
        QuerySnapshot(taken.map { (docPath, data) -> QueryDocumentSnapshot(DocumentReference(docPath), data) })
    }

    private fun valueAt(data: Map<String, Any?>, field: String): Any? =
        field.split('.').fold(data as Any?) { v, key -> (v as? Map<*, *>)?.get(key) }

    private fun same(a: Any?, b: Any?) =
        if (a is Number && b is Number) a.toDouble() == b.toDouble() else a == b

    private fun rank(v: Any?) = when (v) {
        null -> 0
        is Boolean -> 1
        is Number -> 2
        is Timestamp -> 3
        is String -> 4
        else -> 5
    }

    private fun sameType(a: Any?, b: Any?) = rank(a) == rank(b)

    private fun compare(a: Any?, b: Any?): Int = when {
        rank(a) != rank(b) -> rank(a) - rank(b)
        a is Boolean && b is Boolean -> a.compareTo(b)
        a is Number && b is Number -> a.toDouble().compareTo(b.toDouble())
        a is Timestamp && b is Timestamp -> a.compareTo(b)
        a is String && b is String -> a.compareTo(b)
        else -> 0
    }
}

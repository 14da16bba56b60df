// Stand-in for com.google.firebase:firebase-firestore (not served): a document read from the
// in-memory store; data is null when the document does not exist.
package com.google.firebase.firestore

import java.lang.reflect.Modifier
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.lang.reflect.WildcardType

open class DocumentSnapshot internal constructor(
    val reference: DocumentReference,
    val data: Map<String, Any?>?
) {
    val id: String get() = reference.id

    fun exists() = data != null

    operator fun get(field: String): Any? = data?.get(field)

    fun getString(field: String) = get(field) as String?

    fun getLong(field: String) = (get(field) as Number?)?.toLong()

    /**
     * Builds the model from its no-argument constructor, then sets each backing field named like a
     * document field, converting numbers, nested maps and lists to the declared types.
     */
    open fun <T> toObject(valueType: Class<T>): T? = data?.let { toModel(it, valueType) }

    private fun <T> toModel(map: Map<*, *>, type: Class<T>): T {
        val model = type.getDeclaredConstructor().newInstance()
        for (field in type.declaredFields) {
            if (Modifier.isStatic(field.modifiers)) continue
            val value = convert(map[field.name], field.genericType) ?: continue
            field.isAccessible = true
            field.set(model, value)
        }
        return model
    }

    private fun convert(value: Any?, type: Type): Any? {
        if (value == null) return null
        val t = if (type is WildcardType) type.upperBounds[0] else type
        val raw = (if (t is ParameterizedType) t.rawType else t) as Class<*>
        return when {
            raw == Int::class.java || raw == Int::class.javaObjectType -> (value as Number).toInt()
            raw == Long::class.java || raw == Long::class.javaObjectType -> (value as Number).toLong()
            raw == Double::class.java || raw == Double::class.javaObjectType -> (value as Number).toDouble()
            raw == Float::class.java || raw == Float::class.javaObjectType -> (value as Number).toFloat()
            raw == String::class.java -> value.toString()
            value is List<*> && t is ParameterizedType -> value.map { convert(it, t.actualTypeArguments[0]) }
            value is Map<*, *> && !Map::class.java.isAssignableFrom(raw) -> toModel(value, raw)
            else -> value
        }
    }
}

// Stand-in for Firestore's snapshot internals under their decompiled names (not served): query results, field paths and value conversion.
package mf

import com.google.firebase.firestore.FirebaseFirestore

/** Stored fields of one document. */
class o_2(private val fields: Map<String, Any?>) {
    fun f(path: List<String>): Any? {
        var value: Any? = fields
        for (segment in path) value = (value as? Map<*, *>)?.get(segment) ?: return null
        return value
    }
}

/** One document of a query result. */
class p_2(@JvmField val a: FirebaseFirestore, @JvmField val c: o_2?) {
    fun b(field: String): String? = c?.f(listOf(field)) as String?
}

/** A query result: its documents in order. */
class q_2(val query: com.google.firebase.firestore.e, view: com.google.firebase.firestore.core.k_2, firestore: FirebaseFirestore) : Iterable<p_2> {
    private val documents = view.documents.map { p_2(firestore, o_2(it)) }
    override fun iterator(): Iterator<p_2> = documents.iterator()
}

/** A field path. */
class g_2 private constructor(@JvmField val a: List<String>) {
    companion object {
        @JvmStatic
        fun a(name: String): g_2 = g_2(name.split('.'))
    }
}

/** Turns stored values into app values. */
class v_2(private val firestore: FirebaseFirestore) {
    fun a(value: Any?): Any? = value
}

object d_2 {
    /** Casts [value] to [type], failing with the field name when it has another type. */
    @JvmStatic
    fun <T> a(type: Class<T>, value: Any?, field: String): T? {
        if (value == null) return null
        require(type.isInstance(value)) { "Field '$field' is not a " + type.name }
        return type.cast(value)
    }
}

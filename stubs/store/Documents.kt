// Stand-in for a document store's query results (not served in this shape; Firestore): documents whose fields are read by name.
package store

/** A field path, dot-separated. */
class FieldName private constructor(@JvmField val path: String) {
    companion object {
        @JvmStatic
        fun of(path: String): FieldName = FieldName(path)
    }
}

/** The stored fields of one document. */
class Record(private val fields: Map<String, Any?>) {
    fun getField(path: String): Any? = fields[path]
}

/** One document of a query result. */
class StoredDocument(@JvmField val firestore: Any?, @JvmField val record: Record?) {
    fun getString(field: String): String? = castValue(String::class.java, record?.getField(field), field)

    companion object {
        /** value as clazz; a value of another type is an error that names the field. */
        @JvmStatic
        fun <T> castValue(clazz: Class<T>, value: Any?, field: String): T? {
            if (value == null) return null
            if (!clazz.isInstance(value)) {
                throw RuntimeException("Field '$field' is not a " + clazz.name)
            }
            return clazz.cast(value)
        }
    }
}

/** Turns a stored value into the value the app reads (stored values are already plain here). */
class ValueWriter(private val firestore: Any?) {
    fun convert(value: Any?): Any? = value
}

/** The documents a query returned. */
class QueryResult(private val documents: List<StoredDocument>) : Iterable<StoredDocument> {
    override fun iterator(): Iterator<StoredDocument> = documents.iterator()
}

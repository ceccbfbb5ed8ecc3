/*
 * Holds static lookup helpers that map 1-based integer codes to names for payment providers,
 * layout dimensions and update types. It also holds small builders for algorithm registration,
 * map-and-list filling and property references. The class itself is an m.a_2 callback whose
 * constructor arguments are ignored. The lookups differ on unknown codes: some throw
 * NullPointerException and others return the string "null".
 */
package app.util

import java.util.ArrayList
import java.util.HashMap

import org.bouncycastle.jcajce.provider.config.ConfigurableProvider

/**
 * Helpers for ordinal checks, payment provider names, dimension names,
 * operation type names and small builder routines.
 */
class ProviderUtils(
    @Suppress("UNUSED_PARAMETER") event: u7.b_2.a_2?,
    @Suppress("UNUSED_PARAMETER") time: Long
) : s9.m.a_2<u7.b_2> {

    /**
     * Each call simply calls o on the given listener.
     */
    override fun invoke(listener: u7.b_2) {
        listener.o()
    }

    companion object {

        @JvmStatic
        fun normalizeIndex(providerIndex: Int) =
            when (providerIndex) {
                1 -> 1
                2 -> 2
                3 -> 3
                4 -> 4
                else -> throw NullPointerException()
            }

        @JvmStatic
        fun addAlgorithm(
            provider: ConfigurableProvider,
            algorithmName: String?,
            className: String?,
            prefix: String?
        ): StringBuilder {
            // Unlike CompressionUtils.addAlgorithm, the name is registered as given, with no
            // builder text added, and the returned builder starts over from prefix.
            provider.addAlgorithm(algorithmName, className)
            return StringBuilder(prefix)
        }

        /** Stores [list] under [key] and returns a new list holding [first]. */
        @JvmStatic
        fun putAndStartList(
            key: Int,
            map: HashMap<Any?, Any?>,
            list: ArrayList<Any?>?,
            capacity: Int,
            first: String?
        ): ArrayList<Any?> {
            // A null list is stored as is, and any entry already under key is replaced. The new
            // list has room for capacity items and already holds first.
            map.put(key, list)
            val next = ArrayList<Any?>(capacity)
            next.add(first)
            return next
        }

        @JvmStatic
        fun propertyReference(
            owner: Class<*>?,
            name: String?,
            signature: String?,
            flags: Int,
            @Suppress("UNUSED_PARAMETER") factory: kotlin.jvm.internal.ReflectionFactory
        ): kotlin.jvm.internal.PropertyReference1Impl {
            // A reference is built directly from owner, name, signature and flags; factory plays
            // no part in it.
            val reference = kotlin.jvm.internal.PropertyReference1Impl(owner, name, signature, flags)
            return reference
        }

        @JvmStatic
        fun providerName(providerIndex: Int) =
            when (providerIndex) {
                1 -> "razor"
                2 -> "stripe"
                3 -> "gpay"
                else -> throw NullPointerException()
            }

        @JvmStatic
        fun dimensionName(dimension: Int) =
            when (dimension) {
                1 -> "UNKNOWN"
                2 -> "HORIZONTAL_DIMENSION"
                3 -> "VERTICAL_DIMENSION"
                4 -> "LEFT"
                5 -> "RIGHT"
                6 -> "TOP"
                7 -> "BOTTOM"
                8 -> "BASELINE"
                else -> "null"
            }

        @JvmStatic
        fun updateTypeName(source: Int): String =
            when (source) {
                1 -> "Overwrite"
                2 -> "Merge"
                3 -> "AckUserWrite"
                4 -> "ListenComplete"
                else -> "null"
            }
    }
}

/*
 * Turns small integer codes into readable names for compression kinds and inflater states, and
 * bundles a few repeated call sequences into single static calls: provider algorithm registration,
 * filling a map with four int entries, writing a parcel pair, and a null-checked forward. The
 * class itself also acts as both a Function and an m.a_2 callback. Each of these roles is
 * independent of the others. No state is shared between the helpers, so they can be called in any
 * order.
 */
package app.compression

import android.os.Parcel

import asn1.ObjectIdentifier as o_2

import java.util.HashMap

import kotlin.jvm.internal.Intrinsics

import org.bouncycastle.jcajce.provider.config.ConfigurableProvider

import q.EnumOrdinals

import r0.h_2

import s9.m

import billing.q_2

import v8.t_2

/**
 * Shared helpers for compression and inflater state names, algorithm registration
 * and parcel writing.
 */
class CompressionUtils() : java.util.function.Function<s9.b_2, q_2>, m.a_2<u7.b_2> {

    /**
     * Every argument is ignored; the instance is identical to one built with the no-argument
     * constructor.
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(event: u7.b_2.a_2?, loadInfo: v8.q_2?, loadData: t_2?) : this()

    override fun apply(value: s9.b_2): q_2 = q_2(value)

    override fun invoke(listener: u7.b_2) {
        listener.T()
    }

    companion object {

        /** Ordinals of the three compression kinds. */
        @JvmStatic
        fun compressionValues(): IntArray = EnumOrdinals.upTo(3)

        /**
         * The argument is only handed to ae.c_2.b0. The returned builder is always new and empty,
         * whatever that call does.
         */
        @JvmStatic
        fun newStringBuilder(result: Any?): StringBuilder {
            ae.c_2.b0(result)

            return StringBuilder()
        }

        /** Registers the builder's text with [identifier] appended, then starts a new builder with [prefix]. */
        @JvmStatic
        fun addAlgorithm(
            builder: StringBuilder,
            identifier: o_2?,
            provider: ConfigurableProvider,
            algorithmName: String?,
            prefix: String?,
        ): StringBuilder {
            // StringBuilder.append(Object) uses the identifier's toString, so a null identifier
            // appends the text "null" before registration.
            builder.append(identifier)
            provider.addAlgorithm(builder.toString(), algorithmName)
            return StringBuilder(prefix)
        }

        /**
         * Each value is boxed into the map in argument order. If two keys are equal, the later
         * value wins; for example, firstKey == thirdKey leaves third stored.
         */
        @JvmStatic
        fun putIntEntries(
            first: Int,
            map: HashMap<Any?, Any?>,
            firstKey: String?,
            second: Int,
            secondKey: String?,
            third: Int,
            thirdKey: String?,
            fourth: Int,
            fourthKey: String?,
        ) {
            map.put(firstKey, first)
            map.put(secondKey, second)
            map.put(thirdKey, third)
            map.put(fourthKey, fourth)
        }

        /** Writes [value], then the flag as 1 or 0. */
        @JvmStatic
        fun writeBooleanAsInt(parcel: Parcel, value: Int, flag: Boolean?) {
            // A reader must take two ints in this order. A null flag throws at the `!!` after the
            // first int has already been written, which leaves the parcel half-written.
            parcel.writeInt(value)
            parcel.writeInt(if (flag!!) 1 else 0)
        }

        @JvmStatic
        fun checkParameterAndCall(
            number: Number,
            value: h_2?,
            name: String?,
            target: g0.h_2,
            argument: Int,
        ) {
            number.toInt()
            // If value is null, this throws with name in the message, and target.u is then never
            // reached.
            Intrinsics.checkNotNullParameter(value, name)
            target.u(argument)
        }

        /**
         * Codes 1 to 3 are the only ones accepted; any other code throws NullPointerException
         * instead of returning a fallback name.
         */
        @JvmStatic
        fun compressionName(compressionType: Int) =
            when (compressionType) {
                1 -> "NoneCompression"
                2 -> "Lossless"
                3 -> "Invalid"
                else -> throw NullPointerException()
            }

        /**
         * States are numbered from 1 to 10. Any other number, 0 included, yields the literal
         * string "null" rather than throwing.
         */
        @JvmStatic
        fun inflaterStateName(inflaterState: Int) =
            when (inflaterState) {
                1 -> "HEADER"
                2 -> "HEADER_EXTRA_LEN"
                3 -> "HEADER_EXTRA"
                4 -> "HEADER_NAME"
                5 -> "HEADER_COMMENT"
                6 -> "HEADER_CRC"
                7 -> "INITIALIZE_INFLATER"
                8 -> "INFLATING"
                9 -> "INFLATER_NEEDS_INPUT"
                10 -> "TRAILER"
                else -> "null"
            }

        /**
         * Uses the same labels as compressionName, but unknown codes give the string "null"
         * instead of throwing.
         */
        @JvmStatic
        fun compressionTypeName(compressionType: Int) =
            when (compressionType) {
                1 -> "NoneCompression"
                2 -> "Lossless"
                3 -> "Invalid"
                else -> "null"
            }
    }
}

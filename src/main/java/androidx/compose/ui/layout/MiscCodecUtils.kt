package androidx.compose.ui.layout

import android.graphics.Color
import android.os.Bundle
import android.os.IBinder
import android.os.IInterface
import android.view.View

import androidx.activity.ComponentActivity
import androidx.compose.ui.platform.q1_2
import androidx.fragment.app.Fragment
import androidx.lifecycle.d1_2
import androidx.lifecycle.g1_2

import com.bumptech.glide.load.resource.webp.WebpDrawable

import do_.e1_2
import do_.f1_2
import do_.k1_2
import do_.l1_2
import do_.m1_2

import java.io.IOException
import java.io.Serializable
import java.math.BigInteger
import java.nio.ByteBuffer
import java.util.Arrays
import java.util.Enumeration
import java.util.concurrent.CancellationException

import kotlinx.coroutines.i1_2

import u5.g2_2
import u5.i2_2
import u5.j2_2
import u5.n1_2
import u5.o2_2
import u5.s2

/**
 * The class has no instance fields, so defaultInstance, firstInstance and secondInstance behave
 * alike; each instance method works only on its arguments.
 */
class MiscCodecUtils : a1_2, p6.c_2, q5.d0_2, qc.j_2 {

    /**
     * Empties the given list in place; the caller's object is changed and nothing new is returned.
     */
    override fun a(slotIds: a1_2.a_2) {
        slotIds.clear()
    }

    /**
     * A null binder gives null. A binder whose local interface is already a qc.c_2 is returned as
     * that object; any other binder, including one whose local interface is null, is wrapped in a
     * new qc.a_2.
     */
    override fun b(binder: IBinder?): Any? {
        if (binder == null) return null
        val localInterface: IInterface? = binder.queryLocalInterface("com.google.android.play.core.inappreview.protocol.IInAppReviewService")
        return if (localInterface is qc.c_2) localInterface else qc.a_2(binder)
    }

    /**
     * Reports every pair as unequal, even an object paired with itself, so callers comparing
     * through this interface never see a match.
     */
    override fun c(o1: Any?, o2: Any?): Boolean = false

    /**
     * Accepts either a bare run of numbers or one wrapped in an array, detected by peeking token
     * 1, and returns a packed ARGB int. The scale argument is not used. Alpha is read only when
     * the peeked token is 7 and otherwise starts at 1.0.
     */
    @Throws(r5.b_2::class)
    override fun e(reader: r5.c_2, scale: Float): Any {
        val token = reader.s()
        val isArray = token == 1
        if (isArray) reader.a()
        var red = reader.m()
        var green = reader.m()
        var blue = reader.m()
        var alpha = if (reader.s() == 7) reader.m() else 1.0
        // reader.e() runs only when reader.a() ran above, so the two calls stay paired.
        if (isArray) reader.e()

        // components given in the 0..1 range are scaled up to 0..255
        if (red <= 1.0 && green <= 1.0 && blue <= 1.0) {
            // All three channels must be at most 1.0 for any scaling: (1.0, 0.5, 0.0) becomes
            // (255, 127.5, 0), while (2, 0.5, 0) is kept as is. Alpha is scaled only when it is
            // itself at most 1.0.
            red *= 255.0
            green *= 255.0
            blue *= 255.0
            if (alpha <= 1.0) alpha *= 255.0
        }

        // toInt truncates toward zero, so 127.5 becomes 127; the values reach Color.argb without
        // any clamping here.
        return Color.argb(alpha.toInt(), red.toInt(), green.toInt(), blue.toInt())
    }

    /**
     * The resource must hold a WebpDrawable, or the cast throws ClassCastException.
     * asReadOnlyBuffer gives a view of the same bytes with its own position and limit, so reading
     * it does not move the drawable's buffer and nothing can be written through it; x6.a_2.b
     * receives that view and its result is wrapped in l6.b_2. The options argument is unused.
     */
    override fun f(resource: com.bumptech.glide.load.engine.u_2, options: b6.h_2): com.bumptech.glide.load.engine.u_2 {
        val buffer: ByteBuffer = ((resource.get() as WebpDrawable).d.a.a.a()).asReadOnlyBuffer()
        return l6.b_2(x6.a_2.b(buffer))
    }

    fun unsupportedOperation(x: Float, y: Float, target: ec.l_2) {
        throw NullPointerException()
    }

    companion object {

        @JvmField
        val defaultInstance = MiscCodecUtils()

        /**
         * Attribute ids in a fixed order; a TypedArray obtained with this array reports each value
         * at the index of its id here, for example 0 for orientation, 8 for layoutManager and 11
         * for stackFromEnd, so reordering entries shifts every index after the change.
         */
        @JvmField
        val RecyclerViewAttrs: IntArray = intArrayOf(
            android.R.attr.orientation,
            android.R.attr.clipToPadding,
            android.R.attr.descendantFocusability,
            im.crisp.client.R.attr.fastScrollEnabled,
            im.crisp.client.R.attr.fastScrollHorizontalThumbDrawable,
            im.crisp.client.R.attr.fastScrollHorizontalTrackDrawable,
            im.crisp.client.R.attr.fastScrollVerticalThumbDrawable,
            im.crisp.client.R.attr.fastScrollVerticalTrackDrawable,
            im.crisp.client.R.attr.layoutManager,
            im.crisp.client.R.attr.reverseLayout,
            im.crisp.client.R.attr.spanCount,
            im.crisp.client.R.attr.stackFromEnd,
        )

        @JvmField
        val NO_DECISION = kotlinx.coroutines.internal.s_2("NO_DECISION")

        @JvmField
        val RETRY_ATOMIC = kotlinx.coroutines.internal.s_2("RETRY_ATOMIC")

        @JvmField
        val sharedMonitor = ae.c_2()

        /**
         * Three flags that start false; the array is shared process-wide and no writes to it are
         * synchronized here.
         */
        @JvmField
        val flags = BooleanArray(3)

        @JvmField
        val firstInstance = MiscCodecUtils()

        @JvmField
        val secondInstance = MiscCodecUtils()

        @JvmField
        val rgbToXyzMatrix = arrayOf(
            floatArrayOf(0.401288f, 0.650173f, -0.051461f),
            floatArrayOf(-0.250268f, 1.204414f, 0.045854f),
            floatArrayOf(-0.002079f, 0.048952f, 0.953127f),
        )

        @JvmField
        val xyzToRgbMatrix = arrayOf(
            floatArrayOf(1.8620678f, -1.0112547f, 0.14918678f),
            floatArrayOf(0.38752654f, 0.62144744f, -0.00897398f),
            floatArrayOf(-0.0158415f, -0.03412294f, 1.0499644f),
        )

        /**
         * Middle entry is 100; labLightnessToColor multiplies its x, y and z ratios by these three
         * entries in order.
         */
        @JvmField
        val referenceWhite = floatArrayOf(95.047f, 100.0f, 108.883f)

        /**
         * Row sums are 0.95047, 1.0 and 1.08883, which equal referenceWhite divided by 100, so an
         * input of three equal values v maps to v times that white.
         */
        @JvmField
        val srgbToXyzMatrix = arrayOf(
            floatArrayOf(0.41233894f, 0.35762063f, 0.18051042f),
            floatArrayOf(0.2126f, 0.7152f, 0.0722f),
            floatArrayOf(0.01932141f, 0.11916382f, 0.9503448f),
        )

        /**
         * The four white points differ only in the two floats each passes to x0.k_2.
         */
        @JvmField
        val whitePointD50 = x0.k_2(0.31006f, 0.31616f)

        @JvmField
        val whitePointD55 = x0.k_2(0.34567f, 0.3585f)

        @JvmField
        val whitePointD60 = x0.k_2(0.32168f, 0.33767f)

        @JvmField
        val whitePointD65 = x0.k_2(0.31271f, 0.32902f)

        /**
         * Normalized so the middle entry is 1.0, unlike referenceWhite, whose middle entry is 100.
         */
        @JvmField
        val d50ReferenceXyz = floatArrayOf(0.964212f, 1.0f, 0.825188f)

        /**
         * Holds 33 entries, each one of the word sizes 4, 6, 8, 10 or 12 that reedSolomonEncode
         * accepts, and never decreasing: index 0 gives 4, indices 3 to 8 give 8, and indices 23 to
         * 32 give 12.
         */
        @JvmField
        val wordLengthTable = intArrayOf(
            4, 6, 6, 8, 8, 8, 8, 8, 8, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10,
            12, 12, 12, 12, 12, 12, 12, 12, 12, 12,
        )

        /**
         * Asks for a serializer for the runtime value under the base class from receiver.b(). When
         * none is found, it passes the value's class name, or the class's toString when the name
         * is null, to kc.d_2.q0 with that base class, and that path does not return a serializer.
         */
        @JvmStatic
        fun serializerForValue(receiver: `in`.b_2, encoder: hn.e, value: Any): fn.k_2 {
            val serializer = encoder.c().U1(value, receiver.b())
            if (serializer == null) {
                val kClass = kotlin.jvm.internal.a0_2.a(value.javaClass)
                val baseClass = receiver.b()
                val name = kClass.d()
                kc.d_2.q0(name ?: kClass.toString(), baseClass)
                throw NullPointerException()
            }
            return serializer
        }

        /**
         * Checks every parameter before any hashing. Passphrase and salt must be present, and n
         * must be a power of two above 1: (n - 1) and n is zero only for powers of two, so 8 and 7
         * give 0 while 12 and 11 give 8. n must stay below 65536 when r is 1, r must be at least
         * 1, p is bounded as below, and dkLen must be at least 1.
         */
        @JvmStatic
        fun scrypt(passphrase: ByteArray?, n: Int, r: Int, salt: ByteArray?, p: Int, dkLen: Int): ByteArray {
            if (passphrase == null) throw IllegalArgumentException("Passphrase P must be provided.")
            if (salt == null) throw IllegalArgumentException("Salt S must be provided.")
            if (n <= 1 || !(n - 1 and n == 0)) {
                throw IllegalArgumentException("Cost parameter N must be > 1 and a power of 2")
            } else if (r == 1 && n >= 65536) {
                throw IllegalArgumentException("Cost parameter N must be > 1 and < 65536.")
            } else if (r < 1) {
                throw IllegalArgumentException("Block size r must be >= 1.")
            } else {
                val blockSize = r * 128
                // Bounds p so that p * 128r bytes, counted in bits further down, fits an Int. For
                // r = 8 the block is 1024 bytes and maxP = 2147483647 / 8192 = 262143.
                val maxP = Int.MAX_VALUE / (blockSize * 8)
                if (p < 1 || p > maxP) {
                    throw IllegalArgumentException(
                        a1.l_2.f(
                            "Parallelisation parameter p must be >= 1 and <= ",
                            maxP,
                            " (based on block size r of ",
                            r,
                            ")",
                        ),
                    )
                } else if (dkLen < 1) {
                    throw IllegalArgumentException("Generated key length dkLen must be >= 1.")
                } else {
                    // Total bytes for all p blocks; the generator is asked for pBig * 8 bits, that
                    // is pBig bytes, from passphrase, salt and a third init argument of 1.
                    val pBig = p * blockSize
                    val generator = lp.s_2(gp.x_2())
                    generator.init(passphrase, salt, 1)
                    val derived = (generator.generateDerivedParameters(pBig * 8) as rp.w0_2).d
                    var x: IntArray? = null
                    val result: ByteArray
                    try {
                        // Each four bytes become one Int through c_2.L2 at offset off, so len is a
                        // quarter of the byte count; r = 8 and p = 1 give 1024 bytes and 256 ints.
                        val len = derived.size ushr 2
                        x = IntArray(len)
                        var off = 0
                        for (i in 0 until len) {
                            x[i] = android.support.v4.media.c_2.L2(off, derived)
                            off += 4
                        }
                        // Picks how many times roMix splits its lookup table. Each pass halves
                        // cost (n * r) and counts one split, stopping once cost is at most 1024 or
                        // n - logN reaches 2. Example: n = 16384 and r = 8 give cost 131072, which
                        // halves seven times to 1024, so logN = 7 and roMix uses 128 chunks of 128
                        // blocks.
                        var cost = n * r
                        var logN = 0
                        while (n - logN > 2 && cost > 1024) {
                            logN++
                            cost = cost ushr 1
                        }
                        // chunk is one block in ints (128r bytes / 4 = 32r), so roMix runs once
                        // per block at offsets 0, 32r, 64r and so on, p times in all.
                        val chunk = blockSize ushr 2
                        var i = 0
                        while (i < len) {
                            roMix(i, n, logN, r, x)
                            i += chunk
                        }
                        // After c_2.o2 receives derived and the mixed ints in x, derived is passed
                        // where the salt went in the first run, and this second run yields dkLen
                        // bytes.
                        android.support.v4.media.c_2.o2(derived, x)
                        val gen2 = lp.s_2(gp.x_2())
                        gen2.init(passphrase, derived, 1)
                        result = (gen2.generateDerivedParameters(dkLen * 8) as rp.w0_2).d
                    } finally {
                        // Both working buffers are zero-filled in finally, so they are wiped
                        // whether the mixing returns or throws; result itself is not cleared.
                        Arrays.fill(derived, 0.toByte())
                        if (x != null) Arrays.fill(x, 0)
                    }
                    return result
                }
            }
        }

        /**
         * Packs the data bits into words of wordSize bits, most significant bit first, passes them
         * to z8.n_2 over the field chosen for that size, then writes startPad zero bits and every
         * word. Example: totalBits 104, wordSize 8 and 40 data bits give 13 words, 5 data and 8
         * check, with no padding; totalBits 100 with wordSize 6 gives 16 words and 4 pad bits.
         * Data bits past the last whole word are never read, so 43 bits with wordSize 8 fill only
         * 5 words.
         */
        @JvmStatic
        fun reedSolomonEncode(totalBits: Int, wordSize: Int, bits: bh.a_2): bh.a_2 {
            val messageWords = bits.e / wordSize
            // Any word size other than 4, 6, 8, 10 or 12 throws before any work is done.
            val field: dh.a_2 = when (wordSize) {
                4 -> dh.a_2.k
                6 -> dh.a_2.j
                8 -> dh.a_2.n
                10 -> dh.a_2.i
                12 -> dh.a_2.h
                else -> throw IllegalArgumentException(android.support.v4.media.b_2.g("Unsupported word size ", wordSize))
            }
            val rs = z8.n_2(field)
            val totalWords = totalBits / wordSize
            val words = IntArray(totalWords)
            val dataWords = bits.e / wordSize
            var index = 0
            for (word in 0 until dataWords) {
                var value = 0
                for (bit in 0 until wordSize) {
                    // Bit word * wordSize + bit lands at position wordSize - bit - 1, so for
                    // wordSize 4 the bits 1, 0, 1, 1 give 0b1011 = 11.
                    value = value or (if (bits.f(word * wordSize + bit)) 1 shl (wordSize - bit - 1) else 0)
                }
                words[word] = value
            }
            // The second argument is the check-word count; the words after dataWords are still
            // zero when the array is passed in.
            rs.d(words, totalWords - messageWords)
            val startPad = totalBits % wordSize
            val out = bh.a_2()
            out.d(0, startPad)
            while (index < totalWords) {
                out.d(words[index], wordSize)
                index++
            }
            return out
        }

        /**
         * Throws before touching the store unless the saved-state registry's d flag is true. If a
         * bundle is stored under key, the saved arguments, instance state and both classes are
         * read back, a fresh context of the same kind as the given one is built around the saved
         * arguments, and everything is packed into o2_2. The view model then comes from d1_2 under
         * key, a g2_2 provider is registered under the same key, and wrapper.a is returned.
         */
        @JvmStatic
        fun provideViewModel(viewModelClass: Class<*>, stateClass: Class<*>, viewModelContext: s2, key: String): n1_2 {
            val initialContext = viewModelContext
            val stateFactory = androidx.compose.ui.platform.a0_2()
            val savedStateRegistry = viewModelContext.e()
            if (!savedStateRegistry.d) {
                throw IllegalStateException(
                    "You can only access a view model after super.onCreate of your activity/fragment has been called.",
                )
            }
            val bundle: Bundle? = savedStateRegistry.a(key)
            val saved: o2_2<*, *>? = bundle?.let { savedBundle ->
                val savedArgs = savedBundle.get("mvrx:saved_args")
                val instanceState = savedBundle.getBundle("mvrx:saved_instance_state")
                val serializable: Serializable? = savedBundle.getSerializable("mvrx:saved_viewmodel_class")
                val vmClass: Class<*>? = if (serializable is Class<*>) serializable else null
                val serializable1: Serializable? = savedBundle.getSerializable("mvrx:saved_state_class")
                val stateClass2: Class<*>? = if (serializable1 is Class<*>) serializable1 else null
                // A missing instance state or class throws IllegalArgumentException with its
                // message; savedArgs may be null and is passed on as is.
                requireNotNull(instanceState) { "State was not saved prior to restoring!" }
                requireNotNull(vmClass) { "ViewModel class was not properly saved prior to restoring!" }
                requireNotNull(stateClass2) { "State class was not properly saved prior to restoring!" }
                // Only the two context kinds u5.a_2 and u5.n_2 can be rebuilt; any other s2 throws
                // em.h_2 once a bundle exists for key.
                val restoredContext: s2 = if (viewModelContext is u5.a_2) {
                    val activity: ComponentActivity = viewModelContext.a
                    val owner: g1_2 = viewModelContext.c
                    val registry = viewModelContext.d
                    u5.a_2(activity, savedArgs, owner, registry)
                } else if (viewModelContext is u5.n_2) {
                    val activity: ComponentActivity = viewModelContext.a
                    val fragment: Fragment = viewModelContext.c
                    val owner: g1_2 = viewModelContext.d
                    val registry = viewModelContext.e
                    u5.n_2(activity, savedArgs, fragment, owner, registry)
                } else {
                    throw em.h_2()
                }
                o2_2(restoredContext, vmClass, stateClass2, i2_2(instanceState))
            }
            // Without a saved bundle the caller's context is used unchanged.
            val context: s2 = saved?.a ?: initialContext
            // The factory receives both classes, the chosen context, key, the restored data (null
            // when nothing was stored) and false.
            val viewModel = d1_2(viewModelContext.d(), u5.q_2(viewModelClass, stateClass, context, key, saved, false, stateFactory))
                .b(j2_2::class.java, key)
            val wrapper = viewModel as j2_2
            try {
                viewModelContext.e().c(key, g2_2(wrapper, context, saved, viewModelClass, stateClass))
            } catch (e: IllegalArgumentException) {
                // a provider may already be registered under this key
            }
            return wrapper.a
        }

        /**
         * Returns true or false when J0, called with true as its third argument, matches the
         * content against "true" or "false", and null for any other content, so callers must
         * handle null.
         */
        @JvmStatic
        fun toBooleanOrNull(primitive: jn.z_2): Boolean? {
            val content = primitive.a()
            if (ym.n_2.J0(content, "true", true)) return true
            if (ym.n_2.J0(content, "false", true)) return false
            return null
        }

        /**
         * Matching uses String equality, so case and spelling count: "sha-256" or "SHA256" throws
         * IllegalArgumentException naming the rejected value.
         */
        @JvmStatic
        fun digestByName(name: String): do_.o_2 {
            if (name == "SHA-256") return qo.b_2.a
            if (name == "SHA-512") return qo.b_2.c
            if (name == "SHAKE128") return qo.b_2.k
            if (name == "SHAKE256") return qo.b_2.l
            throw IllegalArgumentException("unrecognized digest: ".plus(name))
        }

        /**
         * Throws IllegalStateException naming the context when it holds no element under
         * i1_2.b_2.d.
         */
        @JvmStatic
        fun requireJob(context: im.f_2): i1_2 =
            context.e(i1_2.b_2.d) ?: throw IllegalStateException("Current context doesn't contain Job in it: $context")

        /**
         * A failed safe cast yields null, which sends control to throwNotOfType, so the result is
         * never null.
         */
        @JvmStatic
        fun asJsonObject(element: jn.i_2): jn.x_2 =
            element as? jn.x_2 ?: throwNotOfType("JsonObject", element)

        @JvmStatic
        fun asJsonPrimitive(element: jn.i_2): jn.z_2 =
            element as? jn.z_2 ?: throwNotOfType("JsonPrimitive", element)

        @JvmStatic
        fun getPoolingContainerListener(view: View): k3.b_2 {
            // The holder is created once per view and stored as a tag under a fixed id, so later
            // calls on the same view return that same object, while another view gets its own.
            var tag = view.getTag(com.xcomplus.vpn.R.id.pooling_container_listener_holder_tag) as k3.b_2?
            if (tag == null) {
                tag = k3.b_2()
                view.setTag(com.xcomplus.vpn.R.id.pooling_container_listener_holder_tag, tag)
            }
            return tag
        }

        @JvmStatic
        fun labLightnessToColor(lightness: Float): Int {
            // Values below 1 give opaque black (-16777216 is 0xFF000000) and values above 99 give
            // opaque white (-1), skipping the conversion.
            if (lightness < 1.0f) return -16777216
            if (lightness > 99.0f) return -1
            // Example: lightness 50 gives fy = 66 / 116 = 0.5690 and cube = 0.1842; since 50 > 8
            // and cube is above the threshold, all three ratios are 0.1842, scaled to 17.51, 18.42
            // and 20.06 before w2.a_2.a.
            val fy = (lightness + 16.0f) / 116.0f
            // yRatio branches on lightness > 8, while xRatio and zRatio branch on the cube test.
            val yRatio = if (lightness > 8.0f) fy * fy * fy else lightness / 903.2963f
            val cube = fy * fy * fy
            val aboveEpsilon = cube > 0.008856452f
            // xRatio and zRatio use the same test and formulas, so they are always equal; fy * 116
            // - 16 equals lightness, so their low branch is lightness / 903.2963.
            val xRatio = if (aboveEpsilon) cube else (fy * 116.0f - 16.0f) / 903.2963f
            val zRatio = if (!aboveEpsilon) (fy * 116.0f - 16.0f) / 903.2963f else cube
            val n = referenceWhite
            return w2.a_2.a(xRatio * n[0], yRatio * n[1], zRatio * n[2])
        }

        @JvmStatic
        fun isActiveJob(context: im.f_2): Boolean {
            // Returns false both when the context has no such element and when its a() is false.
            val job = context.e(i1_2.b_2.d)
            return job?.a() ?: false
        }

        @JvmStatic
        fun isAndroidProject(): Boolean = "The Android Project" == System.getProperty("java.vendor")

        @JvmStatic
        fun toLinearLightness(component: Int): Float {
            // Example: 255 gives 1.0 and thus 100; 128 gives 0.502, then ((0.502 + 0.055) /
            // 1.055)^2.4 = 0.216, so 21.6; 10 gives 0.0392, at or below 0.04045, so 0.0392 / 12.92
            // * 100 = 0.30.
            val normalized = component / 255.0f
            val linear = if (normalized <= 0.04045f) normalized / 12.92f else Math.pow(((normalized + 0.055f) / 1.055f).toDouble(), 2.4000000953674316).toFloat()
            return linear * 100.0f
        }

        /**
         * For a constructed object, the contents are reparsed through do_.u_2.z, a header line is
         * written, and each child goes to dumpAsn1 four spaces deeper; an IOException there is
         * appended to the text rather than thrown. A primitive object gives one line, with its
         * contents run through lr.a_2.b, mr.e.e and lr.k_2.a.
         */
        @JvmStatic
        fun appSpecificToString(label: String, indent: String, obj: do_.s_2, newLine: String): String {
            val appSpecific = do_.a_2.y(obj)
            val buffer = StringBuffer()
            val constructed = appSpecific.d
            val tagNo = appSpecific.e_3
            if (constructed) {
                try {
                    val sequence = do_.u_2.z(appSpecific.z())
                    buffer.append(indent + label + " ApplicationSpecific[" + tagNo + "]" + newLine)
                    val elements: Enumeration<*> = sequence.D()
                    while (elements.hasMoreElements()) {
                        val child = elements.nextElement() as do_.s_2
                        dumpAsn1(indent + "    ", child, buffer)
                    }
                } catch (e1: IOException) {
                    buffer.append(e1)
                }
                return buffer.toString()
            } else {
                return indent + label + " ApplicationSpecific[" + tagNo + "] (" + lr.k_2.a(mr.e.e(lr.a_2.b(appSpecific.f))) + ")" + newLine
            }
        }

        /**
         * Clips only when the text overflows. The packed size gives width from its upper 32 bits
         * and height through e2.i_2.b, and overflow means width below paragraph.d, paragraph.c
         * being true, or height below paragraph.e. Even then, layoutInput.f == 3 turns clipping
         * off.
         */
        @JvmStatic
        fun paintTextLayout(canvas: w0.n_2, textLayoutResult: r1.v_2) {
            val layoutSize = textLayoutResult.c
            val width = (layoutSize shr 32).toInt().toFloat()
            val paragraph = textLayoutResult.b
            val paragraphWidth = paragraph.d
            var clip = false
            val overflows = width < paragraphWidth || paragraph.c || e2.i_2.b(layoutSize) < paragraph.e
            val layoutInput = textLayoutResult.a
            if (overflows && layoutInput.f != 3) clip = true

            if (clip) {
                val height = e2.i_2.b(layoutSize)
                val bounds = androidx.activity.n_2.i(v0.c_2.b, lc.a1_2.n(width, height))
                // canvas.o() runs before the clip is set, and canvas.i() in finally runs only when
                // clip is set, so each o() is matched by one i() even if drawing throws.
                canvas.o()
                canvas.u(bounds, 1)
            }
            try {
                val brush = layoutInput.b.a.a.f()
                val style = layoutInput.b
                // A non-null brush from the span style wins; the color path runs only when it is
                // null.
                if (brush != null) {
                    val multiParagraph = textLayoutResult.b
                    val alpha = style.a.a.a()
                    val spanStyle = style.a
                    multiParagraph.a(canvas, brush, alpha, spanStyle.n, spanStyle.m)
                } else {
                    val multiParagraph = textLayoutResult.b
                    val color = style.b()
                    val spanStyle = style.a
                    multiParagraph.b(canvas, color, spanStyle.n, spanStyle.m)
                }
            } finally {
                if (clip) canvas.i()
            }
        }

        /**
         * Each of the two components read through v0.a_2.b and v0.a_2.c is reduced by amount and
         * clamped at 0, then repacked; (10, 4) shrunk by 6 gives (4, 0). A negative amount grows
         * both.
         */
        @JvmStatic
        fun shrinkCornerRadius(radius: Long, amount: Float): Long {
            return androidx.compose.ui.platform.a0_2.h(Math.max(0.0f, v0.a_2.b(radius) - amount), Math.max(0.0f, v0.a_2.c(radius) - amount))
        }

        /**
         * Reads wordSize bits at a time and treats positions past the end as 1. mask covers every
         * bit but the lowest, for example 62 (111110) when wordSize is 6.
         */
        @JvmStatic
        fun stuffBits(wordSize: Int, bits: bh.a_2): bh.a_2 {
            val out = bh.a_2()
            val size = bits.e
            val mask = (1 shl wordSize) - 2
            var i = 0
            while (i < size) {
                var word = 0
                for (j in 0 until wordSize) {
                    val index = i + j
                    if (index >= size || bits.f(index)) {
                        word = word or (1 shl (wordSize - 1 - j))
                    }
                }
                // Upper bits all 1 write the word with low bit 0, and upper bits all 0 write it
                // with low bit 1; in both cases i-- makes the next word start at the bit just
                // read, so only wordSize - 1 input bits are used. Example with wordSize 6: 111111
                // becomes 111110 and 000000 becomes 000001, each advancing 5, while 101100 is
                // written as read and advances 6.
                val masked = word and mask
                if (masked == mask) {
                    out.d(masked, wordSize)
                    i--
                } else if (masked != 0) {
                    out.d(word, wordSize)
                } else {
                    out.d(word or 1, wordSize)
                    i--
                }
                i += wordSize
            }
            return out
        }

        /**
         * Only the last step is local: shuffled's even bits (mask 0x55555555) go to the low 32
         * bits, and its odd bits, shifted down one, go to the high 32 bits; the four c_2.y0 calls
         * produce shuffled.
         */
        @JvmStatic
        fun spreadBitsToLong(value: Int): Long {
            val shuffled = android.support.v4.media.c_2.y0(
                android.support.v4.media.c_2.y0(
                    android.support.v4.media.c_2.y0(android.support.v4.media.c_2.y0(value, 65280, 8), 15728880, 4),
                    202116108,
                    2,
                ),
                572662306,
                1,
            )
            // Example: shuffled = 0b1110 has even-position bits giving 4 and odd-position bits
            // giving 5, so the result is (5 shl 32) or 4.
            return (((shuffled ushr 1).toLong() and 0x55555555L) shl 32) or (0x55555555L and shuffled.toLong())
        }

        /**
         * Runs c_2.z0 with shifts 1, 2, 4, 8 and 16, each with its own mask; interleaveIntoArray
         * and deinterleaveBits use the same shift and mask pairs in the opposite order, from 16
         * down to 1.
         */
        @JvmStatic
        fun reverseBitPairs(value: Long): Long {
            var v = android.support.v4.media.c_2.z0(1, value, 2459565876494606882L)
            v = android.support.v4.media.c_2.z0(2, v, 868082074056920076L)
            v = android.support.v4.media.c_2.z0(4, v, 67555025218437360L)
            v = android.support.v4.media.c_2.z0(8, v, 280375465148160L)
            return android.support.v4.media.c_2.z0(16, v, 4294901760L)
        }

        /**
         * Evaluates ((50 + 16) / 116)^3 * 100 = 18.42, equal to the yRatio * 100 that
         * labLightnessToColor computes for lightness 50.
         */
        @JvmStatic
        fun lightnessOfMidGray(): Float =
            Math.pow((50.0f + 16.0) / 116.0, 3.0).toFloat() * 100.0f

        /**
         * b must hold 2r sub-blocks of 16 ints, and x and y hold 16 ints each. x starts as b's
         * last sub-block; each pass XORs the next sub-block of b into y, calls jp.p0_2.f(8, y, x)
         * and copies x into z. yi alternates between the halves of z: for r = 2 (64 ints, half 32)
         * the four results land at 0, 32, 16 and 48, so even-numbered results fill the first half
         * and odd-numbered ones the second.
         */
        @JvmStatic
        fun blockMix(b: IntArray, x: IntArray, y: IntArray, z: IntArray, r: Int) {
            System.arraycopy(b, b.size - 16, x, 0, 16)
            val half = b.size ushr 1
            var bi = 0
            var yi = 0
            var i = r * 2
            while (i > 0) {
                var length = y.size
                while (--length >= 0) y[length] = x[length] xor b[bi + length]
                jp.p0_2.f(8, y, x)
                System.arraycopy(x, 0, z, yi, 16)
                yi = half + bi - yi
                bi += 16
                i -= 1
            }
        }

        /**
         * Null entries are skipped, so a table left partly filled when roMix stops early can still
         * be wiped.
         */
        @JvmStatic
        fun zeroArrays(arrays: Array<IntArray?>) {
            for (array in arrays) if (array != null) Arrays.fill(array, 0)
        }

        /**
         * x holds 32r ints per block starting at offset, and chunkBits splits the n-entry table
         * into 2^chunkBits arrays of n >>> chunkBits blocks so that no single allocation holds the
         * whole table. The first phase stores successive blockMix states. The second runs n steps
         * that each pick a stored state by the data, XOR it in and mix again, and the final state
         * replaces the block in x.
         */
        @JvmStatic
        fun roMix(offset: Int, n: Int, chunkBits: Int, r: Int, x: IntArray) {
            // n is a power of two, so its trailing zero count is log2 n, and chunkShift turns a
            // block index into a chunk number.
            val numberOfTrailingZeros = Integer.numberOfTrailingZeros(n)
            val chunkSize = n ushr chunkBits
            val chunkCount = 1 shl chunkBits
            val chunkMask = chunkSize - 1
            val chunkShift = numberOfTrailingZeros - chunkBits
            val blockWords = r * 32
            val scratchX = IntArray(16)
            val scratchY = IntArray(16)
            val blockY = IntArray(blockWords)
            val blockX = IntArray(blockWords)
            val table = arrayOfNulls<IntArray>(chunkCount)
            try {
                System.arraycopy(x, offset, blockX, 0, blockWords)
                // Each inner pass stores two states and mixes twice, swapping blockX and blockY as
                // source and target, so no extra copy is needed.
                for (chunkIndex in 0 until chunkCount) {
                    val chunk = IntArray(chunkSize * blockWords)
                    table[chunkIndex] = chunk
                    var position = 0
                    var step = 0
                    while (step < chunkSize) {
                        System.arraycopy(blockX, 0, chunk, position, blockWords)
                        val nextPosition = position + blockWords
                        blockMix(blockX, scratchX, scratchY, blockY, r)
                        System.arraycopy(blockY, 0, chunk, nextPosition, blockWords)
                        position = nextPosition + blockWords
                        blockMix(blockY, scratchX, scratchY, blockX, r)
                        step += 2
                    }
                }
                val mask = n - 1
                for (step in 0 until n) {
                    // The index comes from the first int of the last 16-int sub-block, masked to
                    // 0..n-1. Example: n = 16384 and chunkBits 7 give chunkShift 7 and chunkMask
                    // 127, so j = 1000 reads chunk 7, block 104.
                    val j = blockX[blockWords - 16] and mask
                    System.arraycopy(table[j ushr chunkShift], (j and chunkMask) * blockWords, blockY, 0, blockWords)
                    var k = blockWords
                    while (--k >= 0) blockY[k] = blockY[k] xor blockX[k]
                    blockMix(blockY, scratchX, scratchY, blockX, r)
                }
                System.arraycopy(blockX, 0, x, offset, blockWords)
            } finally {
                zeroArrays(table)
                zeroArrays(arrayOf<IntArray?>(blockX, scratchX, scratchY, blockY))
            }
        }

        /**
         * Appends one line per node and nests children four spaces deeper. Containers recurse into
         * each element and tagged objects into their inner object, while leaves print a type label
         * and value. Output only appends to buffer, so several dumps can share one buffer.
         */
        @JvmStatic
        fun dumpAsn1(indent: String, obj: do_.s_2, buffer: StringBuffer) {
            val nl = lr.k_2.a
            if (obj is do_.u_2) {
                val enumeration = obj.D()
                val childIndent = indent + "    "
                buffer.append(indent)
                buffer.append(
                    when (obj) {
                        is do_.k0_2 -> "BER Sequence"
                        is e1_2 -> "DER Sequence"
                        else -> "Sequence"
                    },
                )
                buffer.append(nl)
                while (enumeration.hasMoreElements()) {
                    val element = enumeration.nextElement()
                    // A null element or the shared do_.z0_2.d value prints as NULL instead of
                    // recursing.
                    if (element == null || element == do_.z0_2.d) {
                        buffer.append(childIndent)
                        buffer.append("NULL")
                        buffer.append(nl)
                    } else {
                        // Elements that are not do_.s_2 must be do_.e and are converted with c();
                        // anything else throws ClassCastException.
                        dumpAsn1(childIndent, (element as? do_.s_2) ?: (element as do_.e).c(), buffer)
                    }
                }
            } else if (obj is do_.b0_2) {
                val childIndent = indent + "    "
                buffer.append(indent)
                buffer.append(if (obj is do_.o0_2) "BER Tagged [" else "Tagged [")
                buffer.append(Integer.toString(obj.d))
                buffer.append(']')
                // IMPLICIT is printed, padded with spaces, when obj.e is false; the inner object
                // from z() follows on its own lines.
                if (!obj.e) buffer.append(" IMPLICIT ")
                buffer.append(nl)
                dumpAsn1(childIndent, obj.z(), buffer)
            } else if (obj is do_.x_2) {
                val childIndent = indent + "    "
                buffer.append(indent)
                buffer.append(
                    when (obj) {
                        is do_.m0_2 -> "BER Set"
                        is f1_2 -> "DER Set"
                        else -> "Set"
                    },
                )
                buffer.append(nl)
                var index = 0
                // Sets are walked through their array d directly, and only a null entry prints
                // NULL here.
                while (index < obj.d.size) {
                    val element = obj.d[index++]
                    if (element == null) {
                        buffer.append(childIndent)
                        buffer.append("NULL")
                        buffer.append(nl)
                    } else {
                        dumpAsn1(childIndent, (element as? do_.s_2) ?: element.c(), buffer)
                    }
                }
            } else {
                if (obj !is do_.p_2) {
                    if (obj is do_.o_2) {
                        val builder = com.jcraft.jsch.a_2.g(indent, "ObjectIdentifier(")
                        builder.append(obj.d)
                        buffer.append(com.jcraft.jsch.a_2.e(builder, ")", nl))
                        return
                    } else if (obj is do_.c_2) {
                        val builder = com.jcraft.jsch.a_2.g(indent, "Boolean(")
                        builder.append(obj.D())
                        buffer.append(com.jcraft.jsch.a_2.e(builder, ")", nl))
                        return
                    } else if (obj is do_.l_2) {
                        val builder = com.jcraft.jsch.a_2.g(indent, "Integer(")
                        builder.append(obj.D())
                        buffer.append(com.jcraft.jsch.a_2.e(builder, ")", nl))
                        return
                    } else if (obj !is do_.s0_2) {
                        if (obj is do_.y0_2) {
                            // The string types end with ") " including a trailing space, while
                            // object identifiers, booleans and integers end with ")" alone.
                            buffer.append(com.jcraft.jsch.a_2.e(com.jcraft.jsch.a_2.g(indent, "IA5String(").append(obj.d()), ") ", nl))
                        } else if (obj is do_.i1_2) {
                            buffer.append(com.jcraft.jsch.a_2.e(com.jcraft.jsch.a_2.g(indent, "UTF8String(").append(obj.d()), ") ", nl))
                        } else if (obj is do_.d1_2) {
                            buffer.append(com.jcraft.jsch.a_2.e(com.jcraft.jsch.a_2.g(indent, "PrintableString(").append(obj.d()), ") ", nl))
                        } else if (obj is l1_2) {
                            buffer.append(com.jcraft.jsch.a_2.e(com.jcraft.jsch.a_2.g(indent, "VisibleString(").append(obj.d()), ") ", nl))
                        } else if (obj is do_.r0_2) {
                            buffer.append(com.jcraft.jsch.a_2.e(com.jcraft.jsch.a_2.g(indent, "BMPString(").append(obj.d()), ") ", nl))
                        } else if (obj is do_.g1_2) {
                            buffer.append(com.jcraft.jsch.a_2.e(com.jcraft.jsch.a_2.g(indent, "T61String(").append(obj.d()), ") ", nl))
                        } else if (obj is do_.x0_2) {
                            buffer.append(com.jcraft.jsch.a_2.e(com.jcraft.jsch.a_2.g(indent, "GraphicString(").append(obj.d()), ") ", nl))
                        } else if (obj is k1_2) {
                            buffer.append(com.jcraft.jsch.a_2.e(com.jcraft.jsch.a_2.g(indent, "VideotexString(").append(obj.d()), ") ", nl))
                        } else if (obj is do_.c0_2) {
                            buffer.append(com.jcraft.jsch.a_2.e(com.jcraft.jsch.a_2.g(indent, "UTCTime(").append(obj.y()), ") ", nl))
                        } else if (obj is do_.j_2) {
                            buffer.append(com.jcraft.jsch.a_2.e(com.jcraft.jsch.a_2.g(indent, "GeneralizedTime(").append(obj.F()), ") ", nl))
                        } else if (obj is do_.d0_2) {
                            buffer.append(appSpecificToString("BER", indent, obj, nl))
                        } else if (obj is m1_2) {
                            buffer.append(appSpecificToString("", indent, obj, nl))
                        } else if (obj is do_.g_2) {
                            val builder = StringBuilder()
                            builder.append(indent)
                            builder.append("DER Enumerated(")
                            // BigInteger reads obj.d as signed big-endian two's complement, so a
                            // single byte 0xFF prints as -1.
                            val integer = BigInteger(obj.d)
                            builder.append(integer)
                            buffer.append(com.jcraft.jsch.a_2.e(builder, ")", nl))
                        } else if (obj is do_.i_2) {
                            buffer.append(indent + "External " + nl)
                            val childIndent = indent + "    "
                            // The direct reference, the indirect reference and the data value are
                            // printed only when non-null; the encoding and obj.h are always
                            // printed.
                            if (obj.d != null) {
                                buffer.append(com.jcraft.jsch.a_2.g(childIndent, "Direct Reference: ").append(obj.d.d).append(nl).toString())
                            }
                            if (obj.e != null) {
                                buffer.append(com.jcraft.jsch.a_2.g(childIndent, "Indirect Reference: ").append(obj.e.toString()).append(nl).toString())
                            }
                            val dataValue = obj.f
                            if (dataValue != null) {
                                dumpAsn1(childIndent, dataValue, buffer)
                            }
                            buffer.append(com.jcraft.jsch.a_2.g(childIndent, "Encoding: ").append(obj.g).append(nl).toString())
                            dumpAsn1(childIndent, obj.h, buffer)
                        } else {
                            val builder = g.c_2.a(indent)
                            buffer.append(com.jcraft.jsch.a_2.e(builder, obj.toString(), nl))
                        }
                        return
                    } else {
                        // Bit strings print the length of y() and the value of e, both inside the
                        // brackets.
                        val bitString: do_.b_2 = obj
                        val builder = com.jcraft.jsch.a_2.g(indent, "DER Bit String[")
                        builder.append(bitString.y().size)
                        builder.append(", ")
                        buffer.append(bg.c_2.g(builder, bitString.e, "] "))
                        buffer.append(nl)
                        return
                    }
                } else {
                    // Octet strings print only their length, labeled BER for do_.g0_2 and DER for
                    // any other.
                    val octets = obj as do_.p_2
                    if (obj is do_.g0_2) {
                        buffer.append(bg.c_2.g(com.jcraft.jsch.a_2.g(indent, "BER Constructed Octet String["), octets.d.size, "] "))
                        buffer.append(nl)
                        return
                    } else {
                        buffer.append(bg.c_2.g(com.jcraft.jsch.a_2.g(indent, "DER Octet String["), octets.d.size, "] "))
                        buffer.append(nl)
                        return
                    }
                }
            }
        }

        /**
         * The throw is reached only after emit returns; an exception from emit propagates in its
         * place.
         */
        @JvmStatic
        suspend fun emitFlowValue(collector: kotlinx.coroutines.flow.e, value: Any?) {
            collector.emit(value)
            // stops the surrounding collection once the value has been emitted
            throw cn.a_2(collector)
        }

        /**
         * Works on elements of exactly four longs; each out[k] depends only on a[k] and b[k], so
         * out may be the same array as a or b.
         */
        @JvmStatic
        fun xorFieldElements(a: LongArray, b: LongArray, out: LongArray) {
            out[0x0] = a[0x0] xor b[0x0]
            out[0x1] = a[0x1] xor b[0x1]
            out[0x2] = a[0x2] xor b[0x2]
            val l1 = a[0x3]
            out[0x3] = b[0x3] xor l1
        }

        /**
         * Takes width from border.a and brush from border.b, builds an r.i_2 with the shape, and
         * passes receiver, q1_2.a_5 and that object to r0.g_2.a.
         */
        @JvmStatic
        fun borderWithBrush(receiver: r0.h_2, border: r.o_2, shape: w0.g0_2): r0.h_2 {
            val brush = border.b
            return r0.g_2.a(receiver, q1_2.a_5, r.i_2(border.a, brush, shape))
        }

        /**
         * Same construction as borderWithBrush, except the color is first wrapped in w0.j0_2 to
         * act as the brush.
         */
        @JvmStatic
        fun borderWithColor(receiver: r0.h_2, width: Float, color: Long, shape: a0.g_2): r0.h_2 {
            val brush = w0.j0_2(color)
            return r0.g_2.a(receiver, q1_2.a_5, r.i_2(width, brush, shape))
        }

        /**
         * Does nothing when the context has no element under the key; otherwise calls b(cause) on
         * it, and cause may be null.
         */
        @JvmStatic
        fun cancelJob(context: im.f_2, cause: CancellationException?) {
            context.e(i1_2.b_2.d)?.b(cause)
        }

        /**
         * Resets q and r to -1, then handles each axis on its own. An axis is pinned only when the
         * container's behaviour on it is not 2 and the widget's is 4: both anchors get variables
         * from system.k and are fixed at the margins, and the size becomes the span, raised to the
         * minimum f0 or g0. Example: container width 400, left margin 16 and right margin 24 give
         * left 16, right 376 and width 360.
         */
        @JvmStatic
        fun resolveMatchedDimensions(container: m2.e, system: i2.c_2, widget: m2.d_2) {
            widget.q = -1
            widget.r = -1
            val horizontalBehaviour = container.W[0]
            val widgetBehaviour = widget.W
            if (horizontalBehaviour != 2 && widgetBehaviour[0] == 4) {
                val left = widget.L
                val leftMargin = left.g
                val right = widget.N
                val rightEdge = container.p() - right.g
                left.i = system.k(left)
                right.i = system.k(right)
                system.d(left.i, leftMargin)
                system.d(right.i, rightEdge)
                widget.q = 2
                widget.c0 = leftMargin
                val width = rightEdge - leftMargin
                widget.Y = width
                if (width < widget.f0) widget.Y = widget.f0
            }
            if (container.W[1] != 2 && widgetBehaviour[1] == 4) {
                val top = widget.M
                val topMargin = top.g
                val bottom = widget.O
                val bottomEdge = container.j() - bottom.g
                top.i = system.k(top)
                bottom.i = system.k(bottom)
                system.d(top.i, topMargin)
                system.d(bottom.i, bottomEdge)
                // The baseline anchor is pinned as well, at topMargin + e0, when e0 is positive or
                // k0 is 8.
                if (widget.e0 > 0 || widget.k0 == 8) {
                    val baseline = widget.P
                    baseline.i = system.k(baseline)
                    system.d(baseline.i, widget.e0 + topMargin)
                }
                widget.r = 2
                widget.d0 = topMargin
                val height = bottomEdge - topMargin
                widget.Z = height
                if (height < widget.g0) widget.Z = widget.g0
            }
        }

        /**
         * Copies four longs; a and out may be the same array.
         */
        @JvmStatic
        fun copyFieldElement(a: LongArray, out: LongArray) {
            out[0x0] = a[0x0]
            out[0x1] = a[0x1]
            out[0x2] = a[0x2]
            out[0x3] = a[0x3]
        }

        /**
         * Sets cells on the borders of squares around center with half-widths 0, 2, 4 and so on
         * below size, so size 5 draws rings of half-width 0, 2 and 4 with unset rings between
         * them. Six more cells follow at distance size from center: three near (low, low), two
         * near (high, low) and one at (high, high - 1).
         */
        @JvmStatic
        fun setAlignmentPattern(matrix: bh.b_2, center: Int, size: Int) {
            var ring = 0
            while (ring < size) {
                val start = center - ring
                val end = center + ring
                for (k in start..end) {
                    matrix.h(k, start)
                    matrix.h(k, end)
                    matrix.h(start, k)
                    matrix.h(end, k)
                }
                ring += 2
            }
            val low = center - size
            matrix.h(low, low)
            val next = low + 1
            matrix.h(next, low)
            matrix.h(low, next)
            val high = center + size
            matrix.h(high, low)
            matrix.h(high, next)
            matrix.h(high, high - 1)
        }

        /**
         * A do_.s_2 is printed directly, and any other do_.e is first converted with c(); printing
         * starts at zero indent.
         */
        @JvmStatic
        fun asn1ToString(obj: do_.e): String {
            val buffer = StringBuffer()
            val primitive: do_.s_2 = if (obj is do_.s_2) {
                obj
            } else {
                if (obj !is do_.e) {
                    return "unknown object type " + obj.toString()
                }
                obj.c()
            }
            dumpAsn1("", primitive, buffer)
            return buffer.toString()
        }

        /**
         * True when every bit of flags is set in value: value 0b1011 with flags 0b0011 gives true,
         * with flags 0b0101 false, and flags 0 always gives true.
         */
        @JvmStatic
        fun hasFlags(value: Int, flags: Int): Boolean = (value and flags) == flags

        /**
         * Returns quietly when the context has no element under the key; an element whose a() is
         * false throws the exception from its o().
         */
        @JvmStatic
        fun ensureJobActive(context: im.f_2) {
            val job = context.e(i1_2.b_2.d)
            if (job != null) {
                if (!job.a()) throw job.o()
            }
        }

        /**
         * The message names the element's class through a0_2.a and the expected type; the Nothing
         * return type lets callers place this call after ?:.
         */
        @JvmStatic
        fun throwNotOfType(expected: String, element: jn.i_2): Nothing {
            throw IllegalArgumentException("Element " + kotlin.jvm.internal.a0_2.a(element.javaClass) + " is not a " + expected)
        }

        /**
         * A null input gives the shared jn.v_2.d rather than a new object; otherwise the number
         * goes into jn.s_2 with false as the second argument, while the String overload passes
         * true.
         */
        @JvmStatic
        fun jsonPrimitiveOf(number: Number?): jn.z_2 {
            if (number == null) {
                return jn.v_2.d
            }
            return jn.s_2(number, false)
        }

        @JvmStatic
        fun jsonPrimitiveOf(string: String?): jn.z_2 {
            if (string == null) {
                return jn.v_2.d
            }
            return jn.s_2(string, true)
        }

        /**
         * Runs the five c_2.z0 steps from shift 16 down to 1, then writes v's odd bits to
         * out[offset] and its even bits, shifted up one, to out[offset + 1]; -0x5555555555555556L
         * is 0xAAAAAAAAAAAAAAAA, the odd-bit mask. out needs offset + 2 entries.
         */
        @JvmStatic
        fun interleaveIntoArray(offset: Int, value: Long, out: LongArray) {
            var v = android.support.v4.media.c_2.z0(16, value, 4294901760L)
            v = android.support.v4.media.c_2.z0(8, v, 280375465148160L)
            v = android.support.v4.media.c_2.z0(4, v, 67555025218437360L)
            v = android.support.v4.media.c_2.z0(2, v, 868082074056920076L)
            v = android.support.v4.media.c_2.z0(1, v, 2459565876494606882L)
            out[0 + offset] = v and -0x5555555555555556L
            out[1 + offset] = (v shl 1) and -0x5555555555555556L
        }

        /**
         * Applies the same steps as interleaveIntoArray to each input, but keeps the even bits in
         * place and moves the odd bits down one. It writes two outputs per input, so output needs
         * 2 * count entries.
         */
        @JvmStatic
        fun deinterleaveBits(count: Int, input: LongArray, output: LongArray) {
            var outIndex = 0
            var i = 0
            while (i < count) {
                var v = android.support.v4.media.c_2.z0(16, input[0 + i], 4294901760L)
                v = android.support.v4.media.c_2.z0(8, v, 280375465148160L)
                v = android.support.v4.media.c_2.z0(4, v, 67555025218437360L)
                v = android.support.v4.media.c_2.z0(2, v, 868082074056920076L)
                v = android.support.v4.media.c_2.z0(1, v, 2459565876494606882L)
                output[0 + outIndex] = v and 0x5555555555555555L
                output[1 + outIndex] = (v ushr 1) and 0x5555555555555555L
                outIndex += 2
                i++
            }
        }
    }
}

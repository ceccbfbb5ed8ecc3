/*
 * Bundles several unrelated jobs behind two untyped fields, owner and params, whose contents
 * depend on which constructor or setup method ran. The jobs are a 256-entry table for multiplying
 * 16-byte blocks by a key in GF(2^128), a discrete-log signature scheme over domain parameters p,
 * q and a, a view of pending writes at one Path of a WriteTree, a hex keyset read from
 * SharedPreferences, and a progress dialog. Each method casts the fields to the type its own job
 * expects, so calling a method of one job after setting up another throws ClassCastException.
 * initTable must run before encryptBlock, init before the signature methods, and showProgress
 * before dismissDialog.
 */
package app.security

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import cache.CacheNode
import collections.ImmutableTree
import com.google.android.gms.maps.model.Tile
import com.google.android.gms.maps.model.TileOverlayOptions
import com.google.android.gms.maps.model.TileProvider
import com.xcomplus.vpn.R
import common.Component
import core.Path
import core.WriteTree
import java.io.CharConversionException
import java.io.FileNotFoundException
import java.math.BigInteger
import java.security.SecureRandom
import keyparams.RandomParameters
import keyparams.SignatureDomainParameters
import keyparams.SignatureKeyParameters
import keyparams.SignaturePrivateKey
import keyparams.SignaturePublicKey
import okio.ByteString.Companion.decodeHex
import org.bouncycastle.crypto.CipherParameters
import org.bouncycastle.crypto.CryptoServicesRegistrar
import org.bouncycastle.crypto.DSAExt
import snapshot.ChildKey
import snapshot.EmptyNode
import snapshot.NamedNode
import snapshot.Node
import util.ArrayUtils
import util.BigIntegerUtils

class KeyStoreCipher : TileProvider, Component, DSAExt {

    /**
     * Holds the job's main object: the stored 16-byte key, the signature key, the base Path, the
     * SharedPreferences or the Activity.
     */
    @JvmField
    var owner: Any? = null

    /**
     * Holds the job's helper object: the multiplication table, the SecureRandom, the WriteTree,
     * the preference name or the shown Dialog.
     */
    @JvmField
    var params: Any? = null

    /**
     * Leaves both fields null; variant is not read.
     */
    constructor(variant: Int)

    constructor(options: TileOverlayOptions) {
        params = options
        owner = options.d
    }

    constructor(activity: Activity) {
        owner = activity
    }

    constructor() {
        owner = HashMap<Any?, Any?>()
        params = HashMap<Any?, Any?>()
    }

    /**
     * Sets up the write-view job, in which get, filter and resolve look up paths below path in
     * writeTree's visible writes.
     */
    constructor(path: Path?, writeTree: WriteTree?) {
        owner = path
        params = writeTree
    }

    /**
     * Sets up loadKeyset: the private preference file "LinkStore" is opened through the
     * application context, and prefName is the entry it reads.
     */
    constructor(context: Context, prefName: String?) {
        params = prefName
        owner = context.applicationContext.getSharedPreferences("LinkStore", Context.MODE_PRIVATE)
    }

    /** Multiplies the 16-byte block in place by H using the precomputed table. */
    fun encryptBlock(bArr: ByteArray) {
        // Requires initTable to have filled the table, and the block must have at least 16 bytes.
        val table = params as Array<LongArray>
        // Horner-style evaluation from the last byte to the first: start with the table product of
        // byte 15, then for each earlier byte shift the 128-bit accumulator right by 8 bits and
        // XOR in that byte's table entry.
        val first = table[bArr[15].toInt() and 255]
        var hi = first[0]
        var lo = first[1]

        var i = 14

        while (i >= 0) {
            val entry = table[bArr[i].toInt() and 255]
            // These are the 8 bits that fall off the right end of lo; XOR-ing them into hi at
            // shifts 0, 1, 2 and 7 reduces them by the field polynomial whose top byte is 0xE1,
            // whose set bits sit at positions 0, 1, 2 and 7 from the top.
            val carry = lo shl 56
            lo = ((lo ushr 8) or (hi shl 56)) xor entry[1]
            hi = (hi ushr 8) xor entry[0] xor carry xor (carry ushr 1) xor (carry ushr 2) xor (carry ushr 7)

            i--
        }
        // Writes the product back big-endian, hi into bytes 0-7 and lo into bytes 8-15,
        // overwriting the input.
        java.nio.ByteBuffer.wrap(bArr).putLong(0, hi)
        java.nio.ByteBuffer.wrap(bArr).putLong(8, lo)
    }

    /**
     * generateSignature needs the isEncryption=true form, which stores a private key and a
     * SecureRandom taken from RandomParameters or else from the registrar; verifySignature needs
     * the false form, which stores only the public key.
     */
    override fun init(isEncryption: Boolean, parameters: CipherParameters?) {
        val key: SignatureKeyParameters?
        if (isEncryption) {
            if (parameters is RandomParameters) {
                this.params = parameters.random
                this.owner = parameters.parameters as SignaturePrivateKey?
                return
            }
            this.params = CryptoServicesRegistrar.getSecureRandom()

            key = parameters as SignaturePrivateKey?
        } else {
            key = parameters as SignaturePublicKey?
        }
        this.owner = key
    }

    /**
     * Reads q from the domain parameters of the key held in owner, so init must have run first.
     */
    override fun getOrder(): BigInteger = ((owner as SignatureKeyParameters?)!!.parameters as SignatureDomainParameters).q

    /** Builds the multiplication table for the key [bArr]; does nothing when the key is unchanged. */
    fun initTable(bArr: ByteArray) {
        // The first call allocates 256 zeroed entries; entry 0 is never written and stays zero, so
        // a zero byte adds nothing in encryptBlock.
        if (params == null) {
            params = Array(256) { LongArray(2) }
        } else {
            val tableV = owner as ByteArray
            // ORs together the XOR of each byte pair, so result is 0 only when all 16 bytes match.
            // For example, keys differing only by 0x01 in one byte give result 1, then ((1 ushr 1)
            // or 1) - 1 = 0, shr 31 gives 0 and the table is rebuilt. Equal keys give (0 - 1) shr
            // 31 = -1, and the method returns early.
            var result = 0
            for (i in 0 until 16) {
                result = result or (tableV[i].toInt() xor bArr[i].toInt())
            }
            // constant-time check whether the stored key equals the new one
            if (((((result ushr 1) or (result and 1)) - 1) shr 31).toByte().toInt() != 0) {
                return
            }
        }
        // owner gets its own copy of the key, so the next call compares against these bytes even
        // if the caller reuses bArr.
        val tableV = ByteArray(16)
        owner = tableV

        for (i in 0 until 16) {
            tableV[i] = bArr[i]
        }

        val key = owner as ByteArray
        // Loads the key into entry 1 as two big-endian 64-bit halves, bytes 0-7 into p[0] and
        // bytes 8-15 into p[1]; the 0xFFFFFFFF masks stop each int's sign from spreading into the
        // other 32 bits.
        val p = (params as Array<LongArray>)[1]
        var offset = 0
        for (i in 0 until 2) {
            val high = java.nio.ByteBuffer.wrap(key).getInt(offset)
            p[0 + i] = (java.nio.ByteBuffer.wrap(key).getInt(offset + 4).toLong() and 0xFFFFFFFFL) or
                    ((high.toLong() and 0xFFFFFFFFL) shl 32)
            offset += 8
        }

        val h = (params as Array<LongArray>)[1]
        val h0 = h[0]
        val h1 = h[1]

        // Shifts entry 1 right by 7 bits across both halves; the 7 bits pushed out of h1 (z) are
        // folded back into h[0] at shifts 0, 1, 2 and 7, the same reduction encryptBlock applies.
        val z = h1 shl 57
        h[0] = (z ushr 7) xor ((h0 ushr 7) xor z xor (z ushr 1) xor (z ushr 2))
        h[1] = (h0 shl 57) or (h1 ushr 7)

        // Fills entries 2 to 255 in pairs. Entry i is entry i/2 shifted left one bit across the
        // pair, with 0xE1 XOR-ed in and the old top bit re-entering at bit 0 when that bit was
        // set; entry i+1 is entry i XOR entry 1. Since i/2 < i it is always filled already, and
        // the table is linear, e.g. entry 3 = entry 2 XOR entry 1.
        var i = 2
        while (i < 256) {
            val table = params as Array<LongArray>
            val half = table[i shr 1]
            val doubled = table[i]
            val high = half[0]
            val low = half[1]
            val sign = high shr 63
            val doubledHigh = ((high xor (0xE100000000000000UL.toLong() and sign)) shl 1) or (low ushr 63)
            doubled[0] = doubledHigh
            val doubledLow = (low shl 1) or -sign
            doubled[1] = doubledLow
            val base = table[1]
            val next = table[i + 1]
            next[0] = doubledHigh xor base[0]
            next[1] = base[1] xor doubledLow
            i += 2
        }
    }

    override fun verifySignature(r: BigInteger, s: BigInteger, message: ByteArray): Boolean {
        // The message bytes are read little-endian as a non-negative integer m.
        val reversedMessage = ArrayUtils.reverse(message)
        val bigIntMessage = BigInteger(1, reversedMessage)
        val parameters = (owner as SignatureKeyParameters?)!!.parameters as SignatureDomainParameters
        val zero = BigInteger.valueOf(0L)

        // Rejects any r or s outside 1..q-1 before doing any exponentiation.
        if (zero.compareTo(r) < 0 && parameters.q.compareTo(r) > 0 && zero.compareTo(s) < 0) {
            val q = parameters.q
            if (q.compareTo(s) > 0) {
                // v = m^(q-2) mod q is the inverse of m modulo a prime q; for example q = 7 and m
                // = 3 give 3^5 = 243 ≡ 5, and 3·5 = 15 ≡ 1.
                val v = bigIntMessage.modPow(q.subtract(BigInteger("2")), q)
                val z1 = s.multiply(v).mod(q)
                val z2 = q.subtract(r).multiply(v).mod(q)
                val a = parameters.a
                val p = parameters.p
                // With s = k·m + x·r and y = a^x mod p, a^(s·v)·y^(-r·v) reduces to a^k, so the
                // result mod q equals r for a signature that generateSignature made with the
                // matching x.
                return a.modPow(z1, p).multiply((owner as SignaturePublicKey).y.modPow(z2, p)).mod(p).mod(q)
                    .equals(r)
            }
        }
        return false
    }

    override fun generateSignature(message: ByteArray): Array<BigInteger> {
        val reversedMessage = ArrayUtils.reverse(message)
        val bigIntMessage = BigInteger(1, reversedMessage)
        val parameters = (owner as SignatureKeyParameters?)!!.parameters as SignatureDomainParameters
        var i: BigInteger
        var q: BigInteger
        // Draws k with as many bits as q from the SecureRandom stored by init, and redraws until k
        // < q.
        do {
            i = BigIntegerUtils.createRandom(parameters.q.bitLength(), params as SecureRandom?)
            q = parameters.q
        } while (i.compareTo(q) >= 0)

        // r = (a^k mod p) mod q and s = (k·m + x·r) mod q, with m read little-endian as in
        // verifySignature; the pair is returned as [r, s].
        val r = parameters.a.modPow(
            i,
            parameters.p
        ).mod(
            q
        )

        return arrayOf(
            r,
            (i.multiply(bigIntMessage).add((owner as SignaturePrivateKey).x.multiply(r))).mod(
                q
            )
        )
    }

    /**
     * Returns whatever complete node the visible writes hold at owner's path extended by key.
     */
    fun get(key: Path?): Node? {
        val writeTree = params as WriteTree
        return writeTree.visibleWrites.getCompleteNode((owner as Path).childPath(key))
    }

    fun fetch(obj: Node): Node {
        return (params as WriteTree).calcCompleteEventCache(owner as Path, obj, emptyList<Long>(), false)
    }

    fun merge(data: Node): Node {
        val writeTree = params as WriteTree
        val path = owner as Path
        var result: Node = EmptyNode.EMPTY

        // A complete write at the path wins: its immediate children are copied and data is
        // ignored, and an empty complete node yields EmptyNode.EMPTY.
        val complete = writeTree.visibleWrites.getCompleteNode(path)
        if (complete != null) {
            if (!complete.isEmpty()) {
                for (child in complete)
                    result = result.updateImmediateChild(child.name, child.node)
            }
        } else {
            // Otherwise each child of data gets the writes below it applied, then the children
            // written directly under the path are laid on top, replacing any same-named child
            // taken from data.
            val childWrite = writeTree.visibleWrites.childCompoundWrite(path)

            for (child in data) {
                val childNode = childWrite.childCompoundWrite(Path(child.name)).apply(child.node)
                result = result.updateImmediateChild(child.name, childNode)
            }

            val children = ArrayList<NamedNode>()
            val writes = childWrite.writeTree

            val rootValue = writes.value

            // A value at the root of the child write tree supplies all of its children; without
            // one, only direct subtrees that carry a value contribute.
            if (rootValue != null) {
                for (child in rootValue as Node) {
                    children.add(NamedNode(child.name, child.node))
                }
            } else {
                for (entry in writes.children) {
                    val childTree = (entry as Map.Entry<*, *>).value as ImmutableTree<*>
                    if (childTree.value != null) {
                        children.add(NamedNode(entry.key as ChildKey, childTree.value as Node))
                    }
                }
            }

            for (child in children) {
                result = result.updateImmediateChild(child.name, child.node)
            }
        }
        return result
    }

    fun filter(key: Path, data: Node): Node? {
        val writeTree = params as WriteTree
        val childPath = (owner as Path).childPath(key)

        // A complete write at the child path shadows data, so null is returned.
        if (writeTree.visibleWrites.getCompleteNode(childPath) != null) {
            return null
        }
        val childWrite = writeTree.visibleWrites.childCompoundWrite(childPath)

        // With no pending writes, data's child is returned as it is; otherwise the writes are
        // applied on top of it.
        return if (childWrite.writeTree.isEmpty()) {
            data.getChild(key)
        } else {
            childWrite.apply(data.getChild(key))
        }
    }

    /**
     * Needs the Context constructor's fields; a missing entry raises FileNotFoundException naming
     * the preference.
     */
    @Throws(CharConversionException::class, FileNotFoundException::class)
    fun loadKeyset(): ByteArray {
        try {
            // getString throws ClassCastException when the pref holds a non-String value; that and
            // an IllegalArgumentException from the hex parser both surface as CharConversionException.
            val prefKeyHex = (owner as SharedPreferences?)!!.getString(params as String?, null)
                ?: throw FileNotFoundException(
                    String.format(
                        "can't read keyset; the pref value %s does not exist",
                        params as String?
                    )
                )
            // Each pair of hex digits becomes one byte, e.g. "0a1b" gives {0x0a, 0x1b}.
            return prefKeyHex.decodeHex().toByteArray()
        } catch (ex: ClassCastException) {
            throw CharConversionException(String.format(
                "can't read keyset; the pref value %s is not a valid hex string",
                params as String?
            ))
        } catch (ex: IllegalArgumentException) {
            throw CharConversionException(
                String.format("can't read keyset; the pref value %s is not a valid hex string", params as String?)
            )
        }
    }

    /**
     * Lookup order for one child: first a complete visible write at owner + key, then the cached
     * child with pending writes applied if the cache is complete for that key, otherwise null.
     */
    fun resolve(key: ChildKey, cache: CacheNode): Node? {
        val writeTree = params as WriteTree
        val t = (owner as Path).child(key)
        val complete = writeTree.visibleWrites.getCompleteNode(t)

        if (complete != null) {
            return complete
        }

        if (cache.isCompleteForChild(key)) {
            val childWrite = writeTree.visibleWrites.childCompoundWrite(t)
            return childWrite.apply(cache.indexedNode.node.getImmediateChild(key))
        }

        return null
    }

    /**
     * Returns null for every x, y and zoom.
     */
    override fun getTile(x: Int, y: Int, zoom: Int): Tile? {
        return null
    }

    /**
     * Needs the Activity constructor. Inflates the loader layout, sets its title, shows the card
     * over a black backdrop at alpha 0x60 (about 38%), and keeps the dialog in params so
     * dismissDialog can close it; the user can also cancel it.
     */
    fun showProgress(progressTitle: String?) {
        val layoutInflater = (owner as Activity?)!!.getSystemService("layout_inflater") as LayoutInflater
        val inflate =
            layoutInflater.inflate(R.layout.custom_loaader, null)
        val textView=inflate.findViewById<TextView>(R.id.progressTitle)
                textView.text=progressTitle
        val linearLayout: LinearLayout =  inflate.findViewById<LinearLayout>(R.id.bgView)
        val cardView: LinearLayout =  inflate.findViewById(R.id.cardView)
        val progressBar = inflate.findViewById<ProgressBar>(
            R.id.progressBar)
        cardView.setVisibility(View.VISIBLE)
        linearLayout.setBackgroundColor(Color.parseColor("#60000000"))
        val dialog = Dialog(
            (owner as Activity?)!!,
            R.style.CustomProgressBarTheme
        )
        params=(dialog)
        dialog.setContentView(inflate)
        (params as Dialog).setCancelable(true)
        try {
            (params as Dialog).show()
        } catch (th: Exception) {
        }
    }

    /**
     * Does nothing while params is null, that is, before showProgress has stored a dialog.
     */
    fun dismissDialog() {
        if (params as Dialog? == null) {
            return
        }
        (params as Dialog).dismiss()
    }

}

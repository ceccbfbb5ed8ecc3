// Stand-in for a crypto library's object identifier as the shrunk code uses it: the identifier, and the names collected for it.
package crypto

import org.bouncycastle.asn1.ASN1ObjectIdentifier

class ObjectIdentifier(identifier: String) : ASN1ObjectIdentifier(identifier) {
    @JvmField
    val names = ArrayList<String>()

    fun add(name: String) {
        names.add(name)
    }
}

// Stand-in for an ASN.1 library: an octet string in distinguished encoding.
package asn1;

public final class DerOctetString extends Asn1OctetString {
    public DerOctetString(byte[] octets) {
        super(octets);
    }
}

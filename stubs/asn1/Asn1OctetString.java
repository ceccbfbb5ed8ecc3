// Stand-in for an ASN.1 library: an octet string.
package asn1;

public abstract class Asn1OctetString extends Asn1Primitive {
    public final byte[] octets;

    protected Asn1OctetString(byte[] octets) {
        this.octets = octets;
    }

    /** The octet string obj stands for; throws IllegalArgumentException when it is none. */
    public static Asn1OctetString from(Asn1Encodable obj) {
        Asn1Primitive primitive = obj == null ? null : obj.toPrimitive();
        if (primitive instanceof Asn1OctetString) {
            return (Asn1OctetString) primitive;
        }
        throw new IllegalArgumentException("not an octet string: " + obj);
    }
}

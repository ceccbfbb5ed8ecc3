// Stand-in for an ASN.1 library: an integer.
package asn1;

import java.math.BigInteger;

public final class Asn1Integer extends Asn1Primitive {
    private final BigInteger value;

    public Asn1Integer(long value) {
        this.value = BigInteger.valueOf(value);
    }

    public Asn1Integer(BigInteger value) {
        this.value = value;
    }

    public BigInteger value() {
        return value;
    }

    /** The integer obj stands for; throws IllegalArgumentException when it is none. */
    public static Asn1Integer from(Asn1Encodable obj) {
        Asn1Primitive primitive = obj == null ? null : obj.toPrimitive();
        if (primitive instanceof Asn1Integer) {
            return (Asn1Integer) primitive;
        }
        throw new IllegalArgumentException("not an integer: " + obj);
    }
}

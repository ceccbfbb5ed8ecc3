// Stand-in for an ASN.1 library: a sequence in distinguished encoding.
package asn1;

public final class DerSequence extends Asn1Sequence {
    public DerSequence(Asn1Vector vector) {
        super(vector);
    }
}

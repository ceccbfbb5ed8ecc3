// Stand-in for an ASN.1 library: a primitive value, its own primitive form.
package asn1;

public abstract class Asn1Primitive extends Asn1Object {
    @Override
    public final Asn1Primitive toPrimitive() {
        return this;
    }
}

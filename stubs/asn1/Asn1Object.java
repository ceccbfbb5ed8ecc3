// Stand-in for an ASN.1 library: base of the structures built from primitives.
package asn1;

public abstract class Asn1Object implements Asn1Encodable {
    @Override
    public abstract Asn1Primitive toPrimitive();
}

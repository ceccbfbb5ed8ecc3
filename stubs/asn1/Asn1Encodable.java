// Stand-in for an ASN.1 library: anything that has an ASN.1 primitive form.
package asn1;

public interface Asn1Encodable {
    Asn1Primitive toPrimitive();
}

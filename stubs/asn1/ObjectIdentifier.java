// Stand-in for an ASN.1 library: an object identifier in dotted form.
package asn1;

public final class ObjectIdentifier extends Asn1Primitive {
    public final String id;

    public ObjectIdentifier(String id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return id;
    }
}

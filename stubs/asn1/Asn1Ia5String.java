// Stand-in for an ASN.1 library: an IA5 (ASCII) string.
package asn1;

public class Asn1Ia5String extends Asn1Primitive {
    private final String string;

    public Asn1Ia5String(String string) {
        this.string = string;
    }

    public String getString() {
        return string;
    }
}

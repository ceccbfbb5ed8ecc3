// Stand-in for an ASN.1 library: an IA5 (ASCII) string.
package asn1;

public class Asn1Ia5String extends Asn1Primitive {
    private final String string;

    public Asn1Ia5String(String string) {
        for (int i = 0; i < string.length(); i++) {
            if (string.charAt(i) > 0x7f) {
                throw new IllegalArgumentException("string contains illegal characters");
            }
        }
        this.string = string;
    }

    public String getString() {
        return string;
    }
}

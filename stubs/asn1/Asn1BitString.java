// Stand-in for an ASN.1 library: a bit string, its bytes and the unused bits of the last byte.
package asn1;

public class Asn1BitString extends Asn1Primitive {
    protected final byte[] data;
    public final int padBits;

    public Asn1BitString(byte[] data, int padBits) {
        if (padBits < 0 || padBits > 7 || (data.length == 0 && padBits != 0)) {
            throw new IllegalArgumentException("pad bits out of range");
        }
        this.data = data.clone();
        this.padBits = padBits;
    }

    /** A copy of the bytes. */
    public byte[] getBytes() {
        return data.clone();
    }
}

// Stand-in for an ASN.1 library: a bit string, its bytes and the unused bits of the last byte.
package asn1;

public class Asn1BitString extends Asn1Primitive {
    protected final byte[] data;
    public final int padBits;

    public Asn1BitString(byte[] data, int padBits) {
        this.data = data.clone();
        this.padBits = padBits;
    }

    /** A copy of the bytes. */
    public byte[] getBytes() {
        return data.clone();
    }
}

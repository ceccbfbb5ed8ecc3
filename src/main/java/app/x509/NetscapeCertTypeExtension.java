/*
 * Rewraps a bit string's bytes and pad bits, and toString prints its first byte in hex.
 */
package app.x509;

import asn1.Asn1BitString;

public final class NetscapeCertTypeExtension extends Asn1BitString {
	public NetscapeCertTypeExtension(Asn1BitString bitString) {
		super(bitString.getBytes(), bitString.padBits);
	}

	public final String toString() {
		// The 0xFF mask makes byte 0x80 print as 80 rather than ffffff80.
		return new StringBuilder().append("NetscapeCertType: 0x").append(Integer.toHexString(this.data[0] & 0xFF)).toString();
	}
}

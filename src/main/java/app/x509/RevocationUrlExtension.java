/*
 * Rewraps an IA5 string and returns it from toString after a NetscapeRevocationURL label.
 */
package app.x509;

import asn1.Asn1Ia5String;

public final class RevocationUrlExtension extends Asn1Ia5String {
	public RevocationUrlExtension(Asn1Ia5String ia5String) {
		super(ia5String.getString());
	}

	public final String toString() {
		return new StringBuilder().append("NetscapeRevocationURL: ").append(getString()).toString();
	}
}

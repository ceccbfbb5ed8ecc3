/*
 * Pairs a byte payload, held as an octet string, with an integer version and encodes the pair as a
 * two-element sequence.
 */
package app.x509;

import asn1.Asn1Integer;
import asn1.Asn1Object;
import asn1.Asn1OctetString;
import asn1.Asn1Primitive;
import asn1.Asn1Sequence;
import asn1.Asn1Vector;
import asn1.DerOctetString;
import asn1.DerSequence;
import util.ByteArrays;

public final class KeyBundle extends Asn1Object {
	public final Asn1OctetString algorithm;
	public final Asn1Integer version;

	public KeyBundle(byte[] payload, int version) {
		this.algorithm = new DerOctetString(ByteArrays.copy(payload));
		this.version = new Asn1Integer(version);
	}

	public KeyBundle(Asn1Sequence sequence) {
		// Expects the octet string at index 0 and the integer at index 1, the same order
		// toPrimitive writes; other element types fail the casts.
		this.algorithm = ((Asn1OctetString) sequence.elementAt(0));
		this.version = ((Asn1Integer) sequence.elementAt(1));
	}

	@Override
	public final Asn1Primitive toPrimitive() {
		Asn1Vector vector = new Asn1Vector(2);

		vector.add(this.algorithm);
		vector.add(this.version);

		return new DerSequence(vector);

	}
}

/*
 * Carries an optional octet string and encodes it as a sequence with one element, or with none
 * when the payload is absent.
 */
package app.x509;

import asn1.Asn1Object;
import asn1.Asn1OctetString;
import asn1.Asn1Primitive;
import asn1.Asn1Sequence;
import asn1.Asn1Vector;
import asn1.DerOctetString;
import asn1.DerSequence;

public final class OptionalPayload extends Asn1Object {
	
	public final Asn1OctetString payload;

	public OptionalPayload(byte[] payload) {
		this.payload = new DerOctetString(payload);
	}

	public OptionalPayload(Asn1Sequence sequence) {
		// Only a one-element sequence yields a payload; a two-element sequence gives null and
		// re-encodes as an empty sequence.
		this.payload = (sequence.size() == 1 ? (Asn1OctetString) sequence.elementAt(0) : null);
	}

	@Override
	public final Asn1Primitive toPrimitive() {
		Asn1Vector vector = new Asn1Vector(1);
		if (this.payload != null) {
			vector.add(this.payload);
        }
		return new DerSequence(vector);
	}
}

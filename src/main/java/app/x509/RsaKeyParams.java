/*
 * Holds a seed byte array, an RSA modulus, the public and private exponents and an optional
 * coefficient, and converts between them and a sequence of four or five elements. The sequence
 * constructor and toPrimitive use the same element order, so a parsed value re-encodes with the
 * same element count.
 */
package app.x509;

import asn1.Asn1Encodable;
import asn1.Asn1Integer;
import asn1.Asn1Object;
import asn1.Asn1OctetString;
import asn1.Asn1Primitive;
import asn1.Asn1Sequence;
import asn1.Asn1Vector;
import asn1.DerOctetString;
import asn1.DerSequence;
import util.ByteArrays;

import java.math.BigInteger;

public final class RsaKeyParams extends Asn1Object {
	public final byte[] seedBytes;
	public final BigInteger modulus;
	public final BigInteger publicExponent;
	public final BigInteger privateExponent;
	public final BigInteger coefficient; // nullable

	public RsaKeyParams(byte[] seed, BigInteger modulus, BigInteger publicExponent, BigInteger privateExponent, BigInteger coefficient) {
		this.seedBytes = ByteArrays.copy(seed);
		this.modulus = modulus;
		this.publicExponent = publicExponent;
		this.privateExponent = privateExponent;
		this.coefficient = coefficient;
	}

	public static RsaKeyParams getInstance(Asn1Encodable obj) {
		// Returns the argument itself when it is already an RsaKeyParams, null when it is null,
		// and otherwise parses it as a sequence.
		return (obj instanceof RsaKeyParams ? (RsaKeyParams) obj : obj != null ? new RsaKeyParams(Asn1Sequence.from(obj)) : null);
	}

	public RsaKeyParams(Asn1Sequence sequence) {
		// Example: a three-element sequence fails here with the message invalid sequence: size =
		// 3.
		if ((sequence.size() != 4) && (sequence.size() != 5))	{throw new IllegalArgumentException(new StringBuilder().append("invalid sequence: size = ").append(sequence.size()).toString());}
		this.seedBytes = ByteArrays.copy(Asn1OctetString.from(sequence.elementAt(0)).octets);
		this.modulus = Asn1Integer.from(sequence.elementAt(1)).value();
		this.publicExponent = Asn1Integer.from(sequence.elementAt(2)).value();
		this.privateExponent = Asn1Integer.from(sequence.elementAt(3)).value();
		// A fifth element becomes the coefficient; with four elements the coefficient stays null,
		// and toPrimitive then writes only four.
		this.coefficient = (sequence.size() == 5 ? Asn1Integer.from(sequence.elementAt(4)).value() : null);
	}

	@Override
	public final Asn1Primitive toPrimitive() {
		Asn1Vector vector = new Asn1Vector(5);
		vector.add(new DerOctetString(this.seedBytes));
		vector.add(new Asn1Integer(this.modulus));
		vector.add(new Asn1Integer(this.publicExponent));
		vector.add(new Asn1Integer(this.privateExponent));
		if (this.coefficient != null) {
			vector.add(new Asn1Integer(this.coefficient));
        }
		return new DerSequence(vector);
	}
}

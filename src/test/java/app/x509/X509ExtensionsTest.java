package app.x509;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import java.math.BigInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import asn1.Asn1BitString;
import asn1.Asn1Ia5String;
import asn1.Asn1Integer;
import asn1.Asn1Sequence;
import asn1.Asn1Vector;
import asn1.DerSequence;

@RunWith(RobolectricTestRunner.class)
public class X509ExtensionsTest {

    @Test
    public void encodedStructuresDecodeBack() {
        byte[] seed = {1, 2, 3};
        RsaKeyParams full = new RsaKeyParams(seed, BigInteger.valueOf(3233), BigInteger.valueOf(17), BigInteger.valueOf(413), BigInteger.valueOf(38));
        seed[0] = 9;
        RsaKeyParams back = RsaKeyParams.getInstance(full.toPrimitive());
        assertArrayEquals(new byte[] {1, 2, 3}, back.seedBytes);
        assertEquals(BigInteger.valueOf(3233), back.modulus);
        assertEquals(BigInteger.valueOf(17), back.publicExponent);
        assertEquals(BigInteger.valueOf(413), back.privateExponent);
        assertEquals(BigInteger.valueOf(38), back.coefficient);
        assertSame(full, RsaKeyParams.getInstance(full));
        RsaKeyParams noCoefficient = new RsaKeyParams(seed, BigInteger.TEN, BigInteger.ONE, BigInteger.ONE, null);
        assertEquals(4, ((Asn1Sequence) noCoefficient.toPrimitive()).size());
        assertNull(RsaKeyParams.getInstance(noCoefficient.toPrimitive()).coefficient);
        Asn1Vector three = new Asn1Vector(3);
        three.add(new Asn1Integer(1));
        three.add(new Asn1Integer(2));
        three.add(new Asn1Integer(3));
        IllegalArgumentException e = assertThrows(IllegalArgumentException.class, () -> new RsaKeyParams(new DerSequence(three)));
        assertEquals("invalid sequence: size = 3", e.getMessage());

        KeyBundle bundle = new KeyBundle((Asn1Sequence) new KeyBundle(new byte[] {7, 8}, 2).toPrimitive());
        assertArrayEquals(new byte[] {7, 8}, bundle.algorithm.octets);
        assertEquals(BigInteger.valueOf(2), bundle.version.value());

        assertArrayEquals(new byte[] {5}, new OptionalPayload((Asn1Sequence) new OptionalPayload(new byte[] {5}).toPrimitive()).payload.octets);
        OptionalPayload none = new OptionalPayload(new DerSequence(new Asn1Vector(0)));
        assertNull(none.payload);
        assertNull(new OptionalPayload((Asn1Sequence) none.toPrimitive()).payload);
    }

    @Test
    public void extensionsRewrapTheirValues() {
        NetscapeCertTypeExtension type = new NetscapeCertTypeExtension(new Asn1BitString(new byte[] {(byte) 0xA0}, 5));
        assertEquals("NetscapeCertType: 0xa0", type.toString());
        assertEquals(5, type.padBits);
        assertEquals("NetscapeRevocationURL: http://127.0.0.1/crl", new RevocationUrlExtension(new Asn1Ia5String("http://127.0.0.1/crl")).toString());
        assertEquals("VerisignCzagExtension: abc", new VerisignCzagExtension(new Asn1Ia5String("abc")).toString());
    }
}

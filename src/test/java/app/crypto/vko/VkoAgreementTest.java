package app.crypto.vko;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;

import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.Arrays;

import org.bouncycastle.asn1.cryptopro.ECGOST3410NamedCurves;
import org.bouncycastle.crypto.digests.GOST3411_2012_256Digest;
import org.bouncycastle.asn1.x9.X9ECParameters;
import org.bouncycastle.util.BigIntegers;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cryptoparams.EcDomain;
import cryptoparams.EcPrivateKey;
import cryptoparams.EcPublicKey;
import cryptoparams.UnifiedPrivateKeys;
import cryptoparams.UnifiedPublicKeys;
import ec.EcCurve;
import ec.EcPoint;

@RunWith(RobolectricTestRunner.class)
public class VkoAgreementTest {
    private final SecureRandom random = new SecureRandom();

    private static final class Domain {
        final EcDomain domain;
        final EcPoint g;

        Domain(String curveName) {
            X9ECParameters bc = ECGOST3410NamedCurves.getByNameX9(curveName);
            domain = new EcDomain(new EcCurve(bc.getCurve()), bc.getN(), bc.getH());
            g = new EcPoint(bc.getG());
        }
    }

    private final Domain a = new Domain("GostR3410-2001-CryptoPro-A");

    private EcPrivateKey privateKey(Domain d) {
        return new EcPrivateKey(BigIntegers.createRandomInRange(BigInteger.ONE, d.domain.order.subtract(BigInteger.ONE), random), d.domain);
    }

    private static EcPublicKey publicKey(Domain d, EcPrivateKey key) {
        return new EcPublicKey(d.g.multiply(key.privateValue).normalize(), d.domain);
    }

    private EcVkoAgreement vko(EcPrivateKey key, BigInteger ukm) {
        EcVkoAgreement agreement = new EcVkoAgreement(new GOST3411_2012_256Digest());
        agreement.domainParameters = key;
        agreement.ukm = ukm;
        return agreement;
    }

    @Test
    public void vkoAgreementIsTheSameFromBothSides() {
        EcPrivateKey alice = privateKey(a);
        EcPrivateKey bob = privateKey(a);
        BigInteger ukm = new BigInteger(64, random).add(BigInteger.ONE);

        byte[] fromAlice = vko(alice, ukm).calculateAgreement(publicKey(a, bob));
        byte[] fromBob = vko(bob, ukm).calculateAgreement(publicKey(a, alice));
        assertEquals(32, fromAlice.length);
        assertArrayEquals(fromAlice, fromBob);
        // another user keying material gives another key
        assertFalse(Arrays.equals(fromAlice, vko(alice, ukm.add(BigInteger.ONE)).calculateAgreement(publicKey(a, bob))));

        Domain other = new Domain("GostR3410-2001-CryptoPro-B");
        assertThrows(IllegalStateException.class, () -> vko(alice, ukm).calculateAgreement(publicKey(other, privateKey(other))));
    }

    @Test
    public void unifiedSecretIsTheSameFromBothSides() {
        EcPrivateKey aliceStatic = privateKey(a);
        EcPrivateKey aliceEphemeral = privateKey(a);
        EcPrivateKey bobStatic = privateKey(a);
        EcPrivateKey bobEphemeral = privateKey(a);

        VkoSecretCalculator alice = new VkoSecretCalculator();
        alice.key = new UnifiedPrivateKeys(aliceStatic, aliceEphemeral);
        VkoSecretCalculator bob = new VkoSecretCalculator();
        bob.key = new UnifiedPrivateKeys(bobStatic, bobEphemeral);

        byte[] fromAlice = alice.calculateSecret(new UnifiedPublicKeys(publicKey(a, bobStatic), publicKey(a, bobEphemeral)));
        byte[] fromBob = bob.calculateSecret(new UnifiedPublicKeys(publicKey(a, aliceStatic), publicKey(a, aliceEphemeral)));
        assertEquals(64, fromAlice.length);
        assertArrayEquals(fromAlice, fromBob);

        // the ephemeral share comes first: x of (ephemeral_a * ephemeral_b)
        BasicAgreement ephemeral = new BasicAgreement();
        ephemeral.privateKey = aliceEphemeral;
        assertArrayEquals(BigIntegers.asUnsignedByteArray(32, ephemeral.calculate(publicKey(a, bobEphemeral))), Arrays.copyOf(fromAlice, 32));
    }
}

package app.crypto.keygen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.math.BigInteger;
import java.security.SecureRandom;

import org.bouncycastle.crypto.KeyGenerationParameters;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import keypair.KeyPair;
import params.DesKeyCheck;
import params.DhKeyGenParams;
import params.DhParams;
import params.DhPrivateKey;
import params.DhPublicKey;
import params.ElGamalKeyGenParams;
import params.ElGamalParams;
import params.ElGamalPrivateKey;
import params.ElGamalPublicKey;

@RunWith(RobolectricTestRunner.class)
public class KeyGeneratorsTest {
    private final SecureRandom random = new SecureRandom();

    private static void assertOddParity(byte[] key) {
        for (byte b : key) {
            assertEquals(1, Integer.bitCount(b & 0xff) % 2);
        }
    }

    @Test
    public void desKeysHaveParityAndNoWeakPart() {
        DesKeyGenerator des = new DesKeyGenerator();
        des.init(new KeyGenerationParameters(random, 56));
        byte[] key = des.generateKey();
        assertEquals(8, key.length);
        assertOddParity(key);
        assertFalse(DesKeyCheck.isWeakKey(0, key));
        assertThrows(IllegalArgumentException.class, () -> des.init(new KeyGenerationParameters(random, 128)));

        DesEdeKeyGenerator ede = new DesEdeKeyGenerator();
        ede.init(new KeyGenerationParameters(random, 168));
        byte[] three = ede.generateKey();
        assertEquals(24, three.length);
        assertOddParity(three);
        assertTrue(DesKeyCheck.isRealEdeKey(three));
        ede.init(new KeyGenerationParameters(random, 112));
        assertEquals(16, ede.generateKey().length);
        assertThrows(IllegalArgumentException.class, () -> ede.init(new KeyGenerationParameters(random, 64)));
    }

    @Test
    public void safePrimeDhPairsAgree() {
        DhParams params = safePrimeParams();
        assertEquals(256, params.p.bitLength());
        assertEquals(params.q.shiftLeft(1).add(BigInteger.ONE), params.p);
        assertTrue(params.q.isProbablePrime(20));
        // g is a square, so it lies in the subgroup of order q
        assertEquals(BigInteger.ONE, params.g.modPow(params.q, params.p));

        DhKeyPairGenerator gen = new DhKeyPairGenerator();
        gen.params = new DhKeyGenParams(random, params);
        KeyPair a = gen.generateKeyPair();
        KeyPair b = gen.generateKeyPair();
        BigInteger xa = ((DhPrivateKey) a.privateKey).x;
        BigInteger xb = ((DhPrivateKey) b.privateKey).x;
        BigInteger ya = ((DhPublicKey) a.publicKey).y;
        BigInteger yb = ((DhPublicKey) b.publicKey).y;
        assertEquals(params.g.modPow(xa, params.p), ya);
        assertTrue(xa.compareTo(BigInteger.valueOf(2)) >= 0 && xa.compareTo(params.q.subtract(BigInteger.valueOf(2))) <= 0);
        assertEquals(yb.modPow(xa, params.p), ya.modPow(xb, params.p));
        assertNotEquals(xa, xb);

        // a set private value length fixes the bit length of x
        params.l = 160;
        assertEquals(160, DhKeyUtil.generatePrivateValue(random, params).bitLength());
    }

    @Test
    public void elGamalPublicValueIsGToTheX() {
        DhParams dh = safePrimeParams();
        ElGamalKeyPairGenerator gen = new ElGamalKeyPairGenerator();
        gen.params = new ElGamalKeyGenParams(random, new ElGamalParams(dh.p, dh.g, dh.q));
        KeyPair pair = gen.generateKeyPair();
        BigInteger x = ((ElGamalPrivateKey) pair.privateKey).x;
        assertTrue(x.signum() > 0 && x.compareTo(dh.q) < 0);
        assertEquals(dh.g.modPow(x, dh.p), ((ElGamalPublicKey) pair.publicKey).y);
    }

    private DhParams safePrimeParams() {
        SafePrimeParamsGenerator paramsGen = new SafePrimeParamsGenerator();
        paramsGen.size = 256;
        paramsGen.certainty = 20;
        paramsGen.random = random;
        return paramsGen.generateParameters();
    }
}

package app.crypto.keygen;

import java.math.BigInteger;
import java.security.SecureRandom;

import bigints.BigIntegerUtil;
import keypair.KeyPair;
import naf.NafWeight;

import org.bouncycastle.crypto.AsymmetricCipherKeyPairGenerator;

import params.ElGamalKeyGenParams;
import params.ElGamalParams;
import params.ElGamalPrivateKey;
import params.ElGamalPublicKey;

public final class ElGamalKeyPairGenerator implements AsymmetricCipherKeyPairGenerator {
    public static final BigInteger ONE = BigInteger.valueOf(1L);
    public ElGamalKeyGenParams params;

    @Override
    public final KeyPair generateKeyPair() {
        ElGamalKeyGenParams params2 = this.params;

        ElGamalParams params = params2.parameters;
        BigInteger q = params.q;
        SecureRandom random = params2.random;
        // x is drawn between 1 and q-1 and needs a NAF weight of at least bitLength(q)/4. For
        // example, a 160-bit q needs a weight of at least 40.
        int minWeight = q.bitLength() >>> 2;
        BigInteger bigInteger;
        do {
            BigInteger bigInteger2 = ONE;
            bigInteger = BigIntegerUtil.randomInRange(bigInteger2, q.subtract(bigInteger2), random);
        } while (NafWeight.weightOf(bigInteger) < minWeight);
        // The public value is g^x mod p. Both keys share one params object.
        return new KeyPair(new ElGamalPublicKey(params.g.modPow(bigInteger, params.p), params), new ElGamalPrivateKey(bigInteger, params));
    }
}

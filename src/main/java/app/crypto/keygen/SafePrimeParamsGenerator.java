package app.crypto.keygen;

import java.math.BigInteger;
import java.security.SecureRandom;

import params.DhParams;

public final class SafePrimeParamsGenerator {
    public static final BigInteger TWO = BigInteger.valueOf(2);

    public int size;
    public int certainty;
    public SecureRandom random;

    /**
     * size, certainty and random must be set first. size is the bit length of p.
     */
    public final DhParams generateParameters() {
        BigInteger[] sp = SafePrimeUtil.generateSafePrimePair(size, certainty, random);
        BigInteger p = sp[0];
        BigInteger q = sp[1];
        BigInteger g = SafePrimeUtil.generateGenerator(p, random);

        return new DhParams(p, g, q, TWO, null);
    }
}

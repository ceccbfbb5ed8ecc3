package app.crypto.keygen;

import java.math.BigInteger;
import java.security.SecureRandom;

import bigints.BigIntegerUtil;
import naf.NafWeight;

public final class SafePrimeUtil {
    public static final BigInteger ONE = BigInteger.valueOf(1);
    public static final BigInteger TWO = BigInteger.valueOf(2);

    // Returns {p, q} with p = 2q + 1
    public static BigInteger[] generateSafePrimePair(int size, int certainty, SecureRandom random) {
        // q is one bit shorter, so p = 2q+1 reaches size bits. For example, size 1024 gives a
        // 1023-bit q.
        int qLength = size - 1;
        int minWeight = size >>> 2;

        BigInteger p, q;
        do {
            q = BigIntegerUtil.randomPrime(qLength, 2, random);
            p = q.shiftLeft(1).add(ONE);
        }
        // q gets a weaker recheck at certainty-2, which is skipped when certainty is 2 or less.
        while (!p.isProbablePrime(certainty)
                || certainty > 2 && !q.isProbablePrime(certainty - 2)
                || NafWeight.weightOf(p) < minWeight);

        return new BigInteger[]{p, q};
    }

    public static BigInteger generateGenerator(BigInteger prime, SecureRandom random) {
        BigInteger p = prime;
        BigInteger pSub2 = p.subtract(TWO);
        BigInteger t2 = TWO;
        BigInteger g;
        do
            g = BigIntegerUtil.randomInRange(t2, pSub2, random).modPow(t2, p);
        while (g.equals(ONE));

        return g;
    }
}

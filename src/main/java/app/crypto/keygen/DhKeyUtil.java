package app.crypto.keygen;

import java.math.BigInteger;
import java.security.SecureRandom;

import bigints.BigIntegerUtil;
import naf.NafWeight;
import params.DhParams;

public final class DhKeyUtil {
    public static final BigInteger ONE = BigInteger.valueOf(1L);
    public static final BigInteger TWO = BigInteger.valueOf(2L);

    public static BigInteger generatePrivateValue(SecureRandom random, DhParams params) {
        BigInteger subtract;
        int i = params.l;
        // With l set, x has exactly l bits and a NAF weight of at least l/4. For example, l=256
        // needs a weight of at least 64.
        if (i != 0) {
            // Fixed bit length with the top bit set
            do {
                subtract = BigIntegerUtil.randomBits(i, random).setBit(i - 1);
            } while (NafWeight.weightOf(subtract) < (i >>> 2));
            return subtract;
        }
        BigInteger bigInteger2 = TWO;
        int i2 = params.m;
        // With m set, the lower bound becomes 2^(m-1) instead of 2.
        if (i2 != 0) {
            bigInteger2 = ONE.shiftLeft(i2 - 1);
        }
        BigInteger bigInteger3 = params.q;
        // The upper bound is q-2, or p-2 when q is null.
        BigInteger bigInteger = (bigInteger3 == null ? params.p : bigInteger3).subtract(TWO);
        int bCount = bigInteger.bitLength();
        do {
            subtract = BigIntegerUtil.randomInRange(bigInteger2, bigInteger, random);
        } while (NafWeight.weightOf(subtract) < (bCount >>> 2));
        return subtract;
    }
}

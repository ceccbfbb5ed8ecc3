// Stand-in for a library's random big integer helper; hands on to Bouncy Castle's BigIntegers.
package util;

import java.math.BigInteger;
import java.security.SecureRandom;

import org.bouncycastle.util.BigIntegers;

public final class BigIntegerUtils {
    private BigIntegerUtils() {
    }

    /** A random value of at most bits bits. */
    public static BigInteger createRandom(int bits, SecureRandom random) {
        return BigIntegers.createRandomBigInteger(bits, random);
    }
}

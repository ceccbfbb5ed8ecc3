// Stand-in for a crypto library's random big integer helpers; hands on to Bouncy Castle's BigIntegers.
package bigints;

import java.math.BigInteger;
import java.security.SecureRandom;

import org.bouncycastle.util.BigIntegers;

public final class BigIntegerUtil {
    private BigIntegerUtil() {
    }

    /** A random value of at most bits bits. */
    public static BigInteger randomBits(int bits, SecureRandom random) {
        return BigIntegers.createRandomBigInteger(bits, random);
    }

    /** A random value between min and max, both included. */
    public static BigInteger randomInRange(BigInteger min, BigInteger max, SecureRandom random) {
        return BigIntegers.createRandomInRange(min, max, random);
    }

    /** A random probable prime of exactly bits bits. */
    public static BigInteger randomPrime(int bits, int certainty, SecureRandom random) {
        return BigIntegers.createRandomPrime(bits, certainty, random);
    }
}

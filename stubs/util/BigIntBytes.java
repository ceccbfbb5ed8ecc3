// Stand-in for a crypto library's big integer to byte conversions; hands on to Bouncy Castle's BigIntegers.
package util;

import java.math.BigInteger;

import org.bouncycastle.util.BigIntegers;

public final class BigIntBytes {
    private BigIntBytes() {
    }

    /** The value as length unsigned big-endian bytes. */
    public static byte[] toUnsigned(int length, BigInteger value) {
        return BigIntegers.asUnsignedByteArray(length, value);
    }

    /** Writes the value as length unsigned big-endian bytes into buf at off. */
    public static void writeUnsigned(byte[] buf, int off, int length, BigInteger value) {
        BigIntegers.asUnsignedByteArray(value, buf, off, length);
    }
}

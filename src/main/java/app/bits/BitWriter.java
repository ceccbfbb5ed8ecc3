package app.bits;

import java.util.BitSet;

/**
 * Collects bits in the order they are written, most significant bit of each value first.
 */
public final class BitWriter {
    private final BitSet bits = new BitSet();
    private int size;

    /** Appends the lowest numBits bits of value, highest first. */
    public final void writeBits(int value, int numBits) {
        for (int i = numBits - 1; i >= 0; i--) {
            bits.set(size++, ((value >> i) & 1) != 0);
        }
    }

    /** The bits written so far as '0' and '1' characters. */
    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder(size);
        for (int i = 0; i < size; i++) {
            sb.append(bits.get(i) ? '1' : '0');
        }
        return sb.toString();
    }
}

// Stand-in for a barcode library's bit matrix: width by height bits, all clear at first.
package imaging;

import java.util.BitSet;

public final class BitGrid {
    public final int width;
    public final int height;
    private final BitSet bits;

    public BitGrid(int width, int height) {
        if (width < 1 || height < 1) {
            throw new IllegalArgumentException("Both dimensions must be greater than 0");
        }
        this.width = width;
        this.height = height;
        this.bits = new BitSet(width * height);
    }

    public boolean get(int x, int y) {
        return bits.get(y * width + x);
    }

    public void set(int x, int y) {
        bits.set(y * width + x);
    }
}

package app.matrix;

/**
 * Represents a pair of byte arrays.
 */
public final class BytePair {
    /**
     * Both arrays are stored as given, without copying.
     */
    public final byte[] first;
    public final byte[] second;

    public BytePair(byte[] first, byte[] second) {
        this.first = first;
        this.second = second;
    }
}

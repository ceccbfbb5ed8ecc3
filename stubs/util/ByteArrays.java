// Stand-in for a library's byte array helpers.
package util;

public final class ByteArrays {
    private ByteArrays() {
    }

    /** A copy of data, or null for null. */
    public static byte[] copy(byte[] data) {
        return data == null ? null : data.clone();
    }
}

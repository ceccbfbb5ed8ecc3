package android.support.v4.media;

import java.io.IOException;

/**
 * A connection to the relay that frames travel over (TCP or UDP), and the bit and byte helpers that
 * share its name.
 */
public abstract class c_2 {
    /** Read only to load this class. */
    public static int h;

    /** Opens the connection before the first frame. */
    public abstract void J3();

    /** Starts the stream of frames once the tunnel interface is up. */
    public abstract void X3();

    /** Writes raw bytes. */
    public abstract void writeRaw(byte[] data);

    /** Reads the next frame. */
    public abstract byte[] readFrame() throws IOException;

    /** Writes one frame. */
    public abstract void writeFrame(byte[] data);

    /** Writes one last packet (the disconnect), then closes the socket. */
    public abstract void writeLastAndClose(byte[] data);

    /** Closes the connection. */
    public abstract void l2();

    /** Swaps the bits selected by mask with those shift places above them. */
    public static int y0(int value, int mask, int shift) {
        int t = (value ^ (value >>> shift)) & mask;
        return value ^ t ^ (t << shift);
    }

    /** The same swap on a long, with the shift first. */
    public static long z0(int shift, long value, long mask) {
        long t = (value ^ (value >>> shift)) & mask;
        return value ^ t ^ (t << shift);
    }

    /** Reads the little-endian int at off. */
    public static int L2(int off, byte[] bytes) {
        return (bytes[off] & 0xff) | (bytes[off + 1] & 0xff) << 8 | (bytes[off + 2] & 0xff) << 16 | bytes[off + 3] << 24;
    }

    /** Writes each int of words into bytes, little-endian, from the start. */
    public static void o2(byte[] bytes, int[] words) {
        for (int i = 0; i < words.length; i++) {
            int w = words[i];
            bytes[i * 4] = (byte) w;
            bytes[i * 4 + 1] = (byte) (w >>> 8);
            bytes[i * 4 + 2] = (byte) (w >>> 16);
            bytes[i * 4 + 3] = (byte) (w >>> 24);
        }
    }
}

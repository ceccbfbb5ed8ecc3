package q;

/** Ordinal values of the enums kept as ints. */
public final class g_2 {
    private g_2() {
    }

    /** The ordinals 1 to count, in order. */
    public static int[] d(int count) {
        int[] values = new int[count];
        for (int i = 0; i < count; i++) {
            values[i] = i + 1;
        }
        return values;
    }
}

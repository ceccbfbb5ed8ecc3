package natives;

/** State of the native network library: 0 until its one-time setup has run. */
public final class NativeState {
    public static int status = 0;
}

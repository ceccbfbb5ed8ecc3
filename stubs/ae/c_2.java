// Stand-in for a library helper under its decompiled name (not served in this shape): a plain object to lock on, and the check that a coroutine's result is no failure.
package ae;

public final class c_2 {
    /** Throws the exception that a failed coroutine result carries; any other value passes. */
    public static void b0(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
    }
}

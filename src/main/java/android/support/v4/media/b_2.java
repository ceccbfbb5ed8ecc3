package android.support.v4.media;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * The listener for a finished Google sign-out, which has nothing left to do, and the joining of a
 * message with a number.
 */
public final class b_2 implements OnCompleteListener<Void> {
    @Override
    public final void onComplete(Task<Void> task) {
    }

    public static String g(String message, int value) {
        return message + value;
    }
}

package androidx.activity;

import android.content.Context;

import androidx.profileinstaller.ProfileInstaller;

/**
 * A posted task; kind 2 writes the app's start-up profile on a background thread (the delayed step
 * that DeferredTask kind 2 schedules).
 */
public final class ProfileWriteTask implements Runnable {
    public final Object a;
    public final int b;

    public ProfileWriteTask(Object a, int b) {
        this.a = a;
        this.b = b;
    }

    @Override
    public void run() {
        if (b == 2) {
            final Context context = (Context) a;
            new Thread(() -> ProfileInstaller.writeProfile(context)).start();
        } else {
            throw new IllegalArgumentException("unknown task kind " + b);
        }
    }
}

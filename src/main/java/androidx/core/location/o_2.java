/*
 * Switch cases use arrow syntax, so they do not fall through. Case 0 compares a GNSS task's
 * executor with the given one. Case 1 loads the EmojiCompat font configuration and wires the given
 * thread pool into it. Case 2 forwards a DRM error with its window index and period id. Any other
 * kind runs an IntentHandlerService's handleIntent and then completes a TaskCompletionSource.
 */
package androidx.core.location;

import android.content.Intent;
import android.location.GnssStatus;

import androidx.emoji2.text.EmojiCompat;
import androidx.emoji2.text.EmojiCompatInitializer;

import com.google.android.gms.tasks.TaskCompletionSource;

import drm.DrmEventListener;

import java.util.concurrent.Executor;
import java.util.concurrent.ThreadPoolExecutor;

import messaging.IntentHandlerService;

/**
 * Несколько коротких задач в одном Runnable; вариант выбирается полем d.
 */
public final class o_2 implements Runnable {

    public final int d;
    public final Object e, f, g;

    /**
     * The kind is the third argument, after the target and the value.
     */
    public o_2(Object target, Object value, int kind, Object extra) {
        this.d = kind;
        this.e = target;
        this.f = value;
        this.g = extra;
    }

    @Override
    public void run() {
        switch (this.d) {
            case 0 -> {
                var task = (LocationManagerCompat.e) this.e;
                Executor executor = (Executor) this.f;
                GnssStatus status = (GnssStatus) this.g;
                if (task.a == executor) {
                    status.getClass();
                    throw null;
                }
            }
            case 1 -> {
                EmojiCompatInitializer.b_2 task = (EmojiCompatInitializer.b_2) this.e;
                EmojiCompat.g_2 result = (EmojiCompat.g_2) this.f;
                ThreadPoolExecutor gearExecutor = (ThreadPoolExecutor) this.g;
                task.getClass();
                try {
                    var config = androidx.emoji2.text.c_2.a(task.a);
                    if (config == null) {
                        throw new RuntimeException("EmojiCompat font provider not available on this device.");
                    }
                    androidx.emoji2.text.j_2.b_2 holder = (androidx.emoji2.text.j_2.b_2) config.a;
                    // Stores the thread pool in holder.f while holding the monitor of holder.d.
                    synchronized (holder.d) {
                        holder.f = gearExecutor;
                    }
                    // Loading starts with a callback built from result and the same executor.
                    config.a.a(new androidx.emoji2.text.f_2(result, gearExecutor));
                } catch (final Throwable tr) {
                    result.a(tr);
                    gearExecutor.shutdown();
                }
            }
            case 2 -> {
                var request = (DrmEventListener.EventDispatcher) this.e;
                var client = (DrmEventListener) this.f;
                var e = (Exception) this.g;
                client.onDrmError(request.windowIndex, request.periodId, e);
            }
            default -> {
                var task =  (IntentHandlerService) this.e;
                var arg0 = (Intent) this.f;
                var source = (TaskCompletionSource)  this.g;
                // чтение только инициализирует класс
                int count = IntentHandlerService.instanceCount;
                task.getClass();
                try {
                    task.handleIntent(arg0);
                } finally {
                    source.b(null);
                }
            }
        }
    }
}

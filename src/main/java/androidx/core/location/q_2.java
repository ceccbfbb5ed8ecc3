/*
 * Arrow cases do not fall through. Case 0 compares a GNSS task's executor with the given one. Case
 * 1 forwards a DRM keys-removed event with its window index and period id. Case 3 forwards video
 * decoder counters. Case 4 stores a stream token in the local store's mutation queue. Any other
 * kind runs a Callable and completes a TaskCompletionSource with its outcome.
 */
package androidx.core.location;

import com.google.android.gms.tasks.TaskCompletionSource;

import decoder.DecoderCounters;

import drm.DrmEventListener;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

import localstore.LocalStore;

import playback.PlaybackConstants;

import util.PlatformUtil;

import video.VideoEventListener;

/**
 * Несколько коротких задач в одном Runnable; вариант выбирается полем d.
 */
public final class q_2 implements Runnable {

    public final Object e, f;
    public final int d;
    /**
     * The argument order is (kind, target, value).
     */
    public q_2(int kind, Object target, Object value) {
        this.d = kind;
        this.e = target;
        this.f = value;
    }

    @Override
    public void run() {
        switch (this.d) {
            case 0 -> {
                var task = (LocationManagerCompat.e) this.e;
                Executor executor = (Executor) this.f;
                if (task.a == executor) {
                    throw null;
                }
            }

            case 1 -> {
                var request = (DrmEventListener.EventDispatcher) this.e;
                var client = (DrmEventListener) this.f;
                client.onDrmKeysRemoved(request.windowIndex, request.periodId);
            }
            case 2 -> {
                r_2.c(this.e);
                // чтение только инициализирует класс
                int n = PlaybackConstants.defaultValue;
                throw null;
            }

            case 3 -> {
                var item =  (VideoEventListener.EventDispatcher) this.e;
                var status = (DecoderCounters) this.f;
                item.getClass();
                int a = PlatformUtil.sdkInt;
                item.listener.onVideoCounters(status);
            }

            case 4 -> {
                var localStore = (LocalStore) this.e;
                var token = (com.google.protobuf.h_2) this.f;
                // The token becomes the queue's last stream token.
                localStore.mutationQueue.setLastStreamToken(token);
            }
            default -> {
                var task = (TaskCompletionSource) this.e;
                var callable = (Callable) this.f;
                try {
                    // On success, the Callable's return value goes to task.b.
                    task.b(callable.call());
                } catch (final Exception e) {
                    // An exception is passed to task.a and also rethrown, wrapped in
                    // RuntimeException, so the thread running this Runnable sees the failure as
                    // well.
                    task.a(e);
                    throw new RuntimeException(e);
                }

            }
        }
    }
}

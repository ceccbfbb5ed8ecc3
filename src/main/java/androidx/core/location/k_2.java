/*
 * Runs one of several short tasks chosen by d, with e as the target and f as its argument. Case 7
 * restarts remote streams after a reachability change, 6 and 5 forward a stream close or a
 * received message, 4 swaps the rendering surface, 3 pre-acquires a DRM session, and 2 forwards
 * audio decoder counters. Any value outside 0 to 7 stamps a retry backoff's attempt time and then
 * runs the task.
 */
package androidx.core.location;

import android.graphics.SurfaceTexture;
import android.os.Looper;
import android.view.Surface;

import androidx.room.t_2;

import audio.AudioEventListener;

import com.google.firebase.firestore.remote.ConnectivityMonitor;
import com.google.firebase.firestore.remote.RemoteStore;

import decoder.DecoderCounters;

import drm.DrmSessionManager;

import format.TrackFormat;

import logging.Logger;

import online.OnlineState;

import retry.RetryBackoff;

import rpc.RpcStatus;

import java.util.Collections;
import java.util.Date;
import java.util.concurrent.Executor;

import stream.MessageStream;
import stream.StreamListener;

import surface.SurfaceRenderer;

import util.PlatformUtil;

public final class k_2 implements Runnable {
    /**
     * Kinds 0 to 7 have their own case; every other value goes to the retry-backoff default.
     */
    public final int d;
    public final Object e;
    public final Object f;

    /**
     * The argument order is (kind, target, argument).
     */
    public k_2(int i, Object o, Object o2) {
        this.d = i;
        this.e = o;
        this.f = o2;
    }

    @Override
    public void run() {
        switch (this.d) {
            case 7: {
                final RemoteStore remoteStore = (RemoteStore)this.e;
                final ConnectivityMonitor.NetworkStatus status = (ConnectivityMonitor.NetworkStatus)this.f;
                remoteStore.getClass();
                // A status change that already matches the online state is a no-op: reachable
                // while ONLINE, or unreachable while OFFLINE.
                final boolean equals = status.equals(ConnectivityMonitor.NetworkStatus.REACHABLE);
                final com.google.firebase.firestore.remote.b_2 tracker = remoteStore.e;
                if (equals && tracker.a.equals((Object)OnlineState.ONLINE)) {
                    return;
                }
                if (status.equals(ConnectivityMonitor.NetworkStatus.UNREACHABLE) && tracker.a.equals((Object)OnlineState.OFFLINE)) {
                    return;
                }
                // The streams are restarted only when remoteStore.f is set; otherwise the change
                // is ignored.
                if (remoteStore.f) {
                    Logger.log(1, "RemoteStore", "Restarting streams for network reachability change.", new Object[0]);
                    remoteStore.d();
                }
                return;
            }
            case 6: {
                ((StreamListener)this.e).onClose((RpcStatus)this.f);
                return;
            }
            case 5: {
                final MessageStream.StreamObserver observer = (MessageStream.StreamObserver)this.e;
                MessageStream owner = observer.owner;
                final String simpleName = owner.getClass().getSimpleName();
                Object received = this.f;
                // Logs the owner's identity hash in hex so that messages from different stream
                // instances can be told apart, then hands the message to the owner.
                Logger.log(1, simpleName, "(%x) Stream received: %s", new Object[] { System.identityHashCode(owner), received });
                owner.onMessage(received);
                return;
            }
            case 4: {
                final SurfaceRenderer renderer = (SurfaceRenderer)this.e;
                final SurfaceTexture texture = (SurfaceTexture)this.f;
                final SurfaceTexture oldTexture = renderer.surfaceTexture;
                final Surface oldSurface = renderer.surface;
                // The new Surface is created and published on the renderer before the listeners
                // hear of it. The old texture and surface are released only after every listener
                // has switched, so none is left holding a released surface.
                final Surface surface = new Surface(texture);
                renderer.surfaceTexture = texture;
                renderer.surface = surface;
                for (SurfaceRenderer.SurfaceListener listener : renderer.listeners) {
                    listener.onSurfaceChanged(surface);
                }
                if (oldTexture != null) {
                    oldTexture.release();
                }
                if (oldSurface != null) {
                    oldSurface.release();
                }
                return;
            }
            case 3: {
                DrmSessionManager.PreacquiredReference reference = (DrmSessionManager.PreacquiredReference)this.e;
                TrackFormat format = (TrackFormat)this.f;
                DrmSessionManager owner2 = reference.owner;
                // Skips the work when the manager has a prepare count of 0 or the reference was
                // already released. Otherwise it acquires a session on the playback looper and
                // adds the reference to the tracked set.
                if (owner2.prepareCount == 0 || reference.released) {
                    return;
                }
                Looper looper = owner2.playbackLooper;
                // Fails with NullPointerException if no playback looper is set, before any session
                // is acquired.
                looper.getClass();
                reference.session = owner2.acquireSession(looper, reference.eventDispatcher, format, false);
                owner2.preacquiredReferences.add(reference);
                return;
            }
            case 2: {
                AudioEventListener.EventDispatcher dispatcher = (AudioEventListener.EventDispatcher)this.e;
                DecoderCounters counters = (DecoderCounters)this.f;
                dispatcher.getClass();
                // чтение только инициализирует класс
                int sdkInt = PlatformUtil.sdkInt;
                // Passes the decoder counters unchanged to the dispatcher's listener.
                dispatcher.listener.onAudioCounters(counters);
                return;
            }
            case 1: {
                ((t_2)this.e).getClass();
                Collections.emptyList();
                throw null;
            }
            case 0: {
                LocationManagerCompat.c_2 listener = (LocationManagerCompat.c_2)this.e;
                Executor executor = (Executor)this.f;
                if (listener.b == executor) {
                    throw null;
                }
                return;
            }
            default: {
                RetryBackoff backoff = (RetryBackoff)this.e;
                Runnable task = (Runnable)this.f;
                backoff.getClass();
                // The attempt time, in epoch milliseconds, is stored before the task runs, so it
                // is recorded even if the task throws.
                backoff.lastAttemptTime = new Date().getTime();
                task.run();
                return;
            }
        }
    }
}

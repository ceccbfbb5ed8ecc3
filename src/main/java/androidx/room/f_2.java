/*
 * Packs three callbacks around the integer d and two untyped values e and f, whose meaning depends
 * on the method called: run treats them as a session controller and a map of drop counts, apply as
 * SQL text and bind arguments.
 */
package androidx.room;

import analytics.AnalyticsListener;

import androidx.arch.core.util.Function;

import java.util.Map;
import java.util.Set;

import metrics.LogEventDropped;

import androidx.sqlite.db.SupportSQLiteDatabase;

import sync.SyncGuard;

import app.ui.callback.SessionController;

import util.ListenerSet;

public final class f_2 implements Function, SyncGuard.ResultListener, ListenerSet.Event {
    public final int d;
    public final Object e;
    public final Object f;

    public f_2(int i, Object obj, Object obj2) {
        this.d = i;
        this.e = obj;
        this.f = obj2;
    }

    @Override
    public final Object run() {
        SessionController sessionController = (SessionController) this.e;
        Map map = (Map) this.f;
        sessionController.getClass();
        // Each map entry is recorded as dropped events, the value being the count and the key the
        // log source, all with the same reason.
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            sessionController.counter.recordDropped(((Integer) entry.getValue()).intValue(), LogEventDropped.Reason.INVALID_PAYLOD, (String) entry.getKey());
        }
        return null;
    }

    @Override
    public final Object apply(Object obj) {
        ((SupportSQLiteDatabase) obj).execSQL((String) this.e, (Object[]) this.f);
        return null;
    }

    @Override
    public final void invoke(Object obj) {
        // For 2 the listener gets onStateChanged followed by onStateUpdated; any other value only
        // reports release.
        switch (this.d) {
            case 2:
                AnalyticsListener listener = (AnalyticsListener) obj;
                listener.onStateChanged();
                listener.onStateUpdated();
                return;
            default:
                ((AnalyticsListener) obj).onReleased();
                return;
        }
    }
}

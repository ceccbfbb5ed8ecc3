/*
 * Holds two objects whose meaning depends on the interface called. As a Mapper the first is an
 * h_2.b_2 statement and the argument a database; as a Task continuation the first is a Context and
 * the second an Intent.
 */
package androidx.room;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.util.PlatformVersion;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

import mapping.Mapper;
import messaging.BroadcastProcessor;
import sqlite.SqlDatabase;

public final class k_2 implements Mapper, Continuation {
    public final Object d;
    public final Object e;

    public k_2(Object first, Object second) {
        this.d = first;
        this.e = second;
    }

    @Override
    public Object apply(Object value) {
        h_2.b_2 statement = (h_2.b_2) this.d;
        SqlDatabase db = (SqlDatabase) value;
        statement.getClass();
        db.execSql(null);
        statement.getClass();
        throw null;
    }

    @Override
    public final Object then(final Task task) {
        final Context context = (Context)this.d;
        final Intent intent = (Intent)this.e;
        final Object lock = BroadcastProcessor.LOCK;
        // Status 402 on newer platform versions is handed to the fallback path.
        if (!PlatformVersion.isAtLeastO() || (int)task.getResult() != 402) {
            // On older platforms getResult is never read, so the task passes through unchanged;
            // otherwise the result must be a non-null Integer for the cast to succeed.
            return task;
        }
        // The intent is dispatched again and the resulting task is continued with a b_2(13) on the
        // given executor.
        return BroadcastProcessor.dispatchIntent(context, intent).continueWith(new androidx.profileinstaller.CallingThreadExecutor(2), new b_2(13));
    }
}

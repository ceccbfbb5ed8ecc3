/*
 * Holds the settings used to open a database: helper factory, context, name, journal mode,
 * callbacks and two executors, plus two flags that a(from, to) combines for a version change.
 */
package androidx.room;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;

import sqlite.SqlOpenHelper;

public final class n_2 {

    public final SqlOpenHelper.Factory a;

    public final Context b;

    public final String c;

    public final RoomDatabase.JournalMode d;

    public final List<RoomDatabase.Callback> e;

    public final Executor g;

    public final Executor h;

    public final boolean i;

    public final boolean j;

    public final List<Object> f;

    public n_2(
            final Context context,
            final String name,
            final SqlOpenHelper.Factory factory,
            final RoomDatabase.JournalMode journalMode,
            final ArrayList<RoomDatabase.Callback> callbacks,
            final boolean flag,
            final int level,
            final Executor queryExecutor,
            final Executor transactionExecutor,
            final boolean migrationRequired,
            final boolean downgradeAllowed) {
        this.a = factory;
        this.b = context;
        this.c = name;
        this.d = journalMode;
        this.e = callbacks;
        this.g = queryExecutor;
        this.h = transactionExecutor;
        this.i = migrationRequired;
        this.j = downgradeAllowed;
        // f is the immutable empty list, so adding to it throws UnsupportedOperationException.
        this.f = Collections.emptyList();
    }

    // False when moving to a lower version while j is set; otherwise the value of i.
    public final boolean a(final int from, final int to) {
        // Example: from 3 to 2 with j true gives false; from 2 to 3, or any move with j false,
        // gives i.
        if (from > to && this.j) {
            return false;
        }
        return this.i;
    }
}

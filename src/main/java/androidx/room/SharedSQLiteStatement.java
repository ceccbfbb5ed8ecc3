package androidx.room;

import java.util.concurrent.atomic.AtomicBoolean;

import sqlite.SupportSQLiteStatement;

/**
 * An abstraction around {@link SupportSQLiteStatement} that allows to reuse the same statement
 * as long as it is not used concurrently. If statement is in use, it creates a new one.
 */
public abstract class SharedSQLiteStatement {
    public final RoomDatabase b;
    /**
     * Set while the shared statement is handed out. Only releasing that same statement clears it.
     */
    public final AtomicBoolean a = new AtomicBoolean(false);
    public volatile SupportSQLiteStatement c;

    /**
     * Creates an SQLite prepared statement that can be re-used across threads but only one at
     * a time.
     *
     * @param database The database to create the statement in.
     */
    public SharedSQLiteStatement(RoomDatabase database) {
        this.b = database;
    }

    /**
     * Returns the SQL query to prepare.
     *
     * @return The SQL query to prepare.
     */
    public abstract String createQuery();

    /**
     * Returns the shared statement if it is not in use, otherwise compiles a new one.
     *
     * @return The shared statement or a newly compiled {@link SupportSQLiteStatement}.
     */
    public final SupportSQLiteStatement acquire() {
        b.a();
        // Only the caller that flips the flag gets the shared statement. Concurrent callers get a
        // separately compiled one below, so two threads never hold the shared one at once.
        if (a.compareAndSet(false, true)) {
            // Compiled lazily on first use and kept after that. Only the flag holder can reach
            // this, so it is compiled at most once.
            if (c == null) {
                String query = createQuery();
                b.a();
                b.b();
                c = b.d.getWritableDatabase().compileStatement(query);
            }
            return c;
        } else {
            String query = createQuery();
            b.a();
            b.b();
            return b.d.getWritableDatabase().compileStatement(query);
        }
    }

    /**
     * Marks the shared statement as free again if the given statement is the shared one.
     *
     * @param statement one of the statements that was created from this SharedStatement.
     */
    public final void release(SupportSQLiteStatement statement) {
        // Releasing a separately compiled statement leaves the flag alone, so the current holder
        // keeps the shared one.
        if (statement == c) {
            a.set(false);
        }
    }
}

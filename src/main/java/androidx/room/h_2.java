/*
 * Provides a SqlOpenHelper that also implements o_2, with nested SqlDatabase and
 * SupportSQLiteStatement types; k_2 casts its first field to the nested statement type, and a()
 * returns null rather than a helper.
 */
package androidx.room;

import sqlite.SqlDatabase;
import sqlite.SqlOpenHelper;
import sqlite.SupportSQLiteStatement;

public final class h_2 implements SqlOpenHelper, o_2 {

    public static final class a_2 implements SqlDatabase {

        @Override
        public final void close() {
            throw null;
        }

    }

    public static final class b_2 implements SupportSQLiteStatement {
    }

    @Override
    public final SqlDatabase P0() {
        throw null;
    }

    @Override
    public final SqlOpenHelper a() {
        return null;
    }

    @Override
    public final void close() {
        throw null;
    }

    @Override
    public final String getDatabaseName() {
        throw null;
    }

    @Override
    public final void setWriteAheadLoggingEnabled(final boolean enabled) {
        throw null;
    }

}

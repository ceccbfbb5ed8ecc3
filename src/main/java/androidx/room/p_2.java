package androidx.room;

import sqlite.SupportSQLiteStatement;

public abstract class p_2 extends a0_2 {

    public p_2(RoomDatabase database) {
       super(database);
    }

    /**
     * Binds the value to the statement.
     *
     * @param statement SQLite statement
     * @param entity     Value that holds the information
     */
    public abstract void d(SupportSQLiteStatement statement, Object entity);

    /**
     * Binds the value to an acquired statement, executes it and releases the statement.
     *
     * @param entity The value to bind.
     */
    public final void e(Object entity) {
        SupportSQLiteStatement stmt = a();
        // The finally block hands the statement back through c even when d or r0 throws, so a
        // failed bind does not leave it acquired.
        try {
            d(stmt, entity);
            stmt.r0();
        } finally {
            c(stmt);
        }
    }

}

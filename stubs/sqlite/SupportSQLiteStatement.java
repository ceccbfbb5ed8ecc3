// Stand-in for the SQLite support library's prepared statement (not served in this shape).
package sqlite;

public interface SupportSQLiteStatement {
    /** Runs the insert and returns the new row id. */
    default long r0() {
        throw new UnsupportedOperationException("no SQL engine behind this statement");
    }
}

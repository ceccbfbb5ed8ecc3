// Stand-in for the SQLite support library's database (not served in this shape): the calls the glue makes on it.
package sqlite;

public interface SqlDatabase {
    /** Runs one SQL statement that returns no rows. */
    default void execSql(String sql) {
        throw new UnsupportedOperationException("no SQL engine behind this database");
    }

    /** The database's state object, as the caller reads it. */
    default Object getState() {
        return null;
    }

    void close();
}

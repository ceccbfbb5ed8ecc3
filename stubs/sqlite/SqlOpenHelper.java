// Stand-in for the SQLite support library's open helper (not served in this shape): opens the database it names.
package sqlite;

public interface SqlOpenHelper {
    /** The database opened for writing. */
    SqlDatabase P0();

    String getDatabaseName();

    void setWriteAheadLoggingEnabled(boolean enabled);

    void close();

    /** Makes the open helper for a database. */
    interface Factory {
        SqlOpenHelper create(String name);
    }
}

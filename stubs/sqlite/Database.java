// Stand-in for a transport library's database handle (not served in this shape): runs one SQL statement.
package sqlite;

public interface Database {
    void execSql(String sql);
}

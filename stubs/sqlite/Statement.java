// Stand-in for a transport library's prepared statement (not served in this shape): runs and returns its result.
package sqlite;

public interface Statement {
    Object execute();
}

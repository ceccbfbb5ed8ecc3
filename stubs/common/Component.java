// Stand-in for a library's component marker type: it declares no members.
package common;

public interface Component {
}
